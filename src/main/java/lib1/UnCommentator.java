package lib1;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UnCommentator {

    public UnCommentator(String file, int startline, int startcolumn, int endline, int endcolumn)
    {
        try
        {
            java.io.BufferedReader reader=new java.io.BufferedReader(new java.io.FileReader(file));
            String content="";
            String cursor;
            int lines=0;
            while((cursor = reader.readLine()) != null)
            {
                lines+=1;
                if(lines==startline)
                    cursor= cursor.substring(0, startcolumn-1)+cursor.substring(startcolumn+1);//remove comment at the begining of expression
                if(lines==endline)
                    cursor= cursor.substring(0, endcolumn)+cursor.substring(endcolumn+2);//remove comment at the end of expression
                // Every line gets "\n", so the rewritten file always ends with a newline.
                content+=cursor+"\n";
            }
            reader.close();

            File f=new File(file);
            if(f.exists())
                f.delete();//delete file
            java.io.PrintStream out=new java.io.PrintStream(f);//rewrite the file with the uncommented content
            out.append(content);
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(UnCommentator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
