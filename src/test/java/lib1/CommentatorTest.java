package lib1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CommentatorTest {

    @Test
    public void commentsAndUncommentsSpansOnOneAndTwoLines(@TempDir Path dir) throws Exception {
        String source = "class A {\n    int x = a + b;\n    int y = f(a,\n          b);\n}\n";
        Path file = dir.resolve("A.java");
        Files.writeString(file, source);
        new Commentator(file.toString(), 2, 13, 2, 17);
        assertEquals(source.replace("a + b;", "/*a + b*/;"), Files.readString(file));
        new UnCommentator(file.toString(), 2, 13, 2, 17);
        assertEquals(source, Files.readString(file));
        new Commentator(file.toString(), 3, 13, 4, 12);
        assertEquals(source.replace("f(a,", "/*f(a,").replace("b);", "b)*/;"), Files.readString(file));
        new UnCommentator(file.toString(), 3, 13, 4, 12);
        assertEquals(source, Files.readString(file));
    }

    @Test
    public void missingFileIsLoggedNotThrown(@TempDir Path dir) {
        // Passes as long as neither constructor throws.
        new Commentator(dir + "/none", 1, 1, 1, 1);
        new UnCommentator(dir + "/none", 1, 1, 1, 1);
    }
}
