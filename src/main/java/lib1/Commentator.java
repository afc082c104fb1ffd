package lib1;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Commentator {

    public Commentator(String file, int startline, int startcolumn, int endline, int endcolumn)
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
                    cursor= cursor.substring(0, startcolumn-1)+"/*"+cursor.substring(startcolumn-1);//append comment at the begining of expression
                if(lines==endline)
                    cursor= cursor.substring(0, endcolumn+(lines==startline?2:0))+"*/"+cursor.substring(endcolumn+(lines==startline?2:0));//append comment at the end of expression
                // readLine drops line terminators, so the file is rewritten with "\n" after every
                // line.
                content+=cursor+"\n";
            }
            reader.close();

            File f=new File(file);
            // The whole file is read into content before it is deleted.
            if(f.exists())
                f.delete();//delete file
            java.io.PrintStream out=new java.io.PrintStream(f);//rewrite the file with the commented content
            out.append(content);
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(Commentator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
