/*
 * Seeds two SQLite databases under workspace/Example, runs simulator saves against them and prints
 * every stored row, decoding serialized blobs. It then writes a small source file, wraps one
 * expression in a block comment with Commentator, prints it, and reverses that with UnCommentator
 * over the same span.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import lib1.Commentator;
import lib1.UnCommentator;
import lib1.simulator;

public class Example {

    public static void main(String[] args) throws Exception {
        // Old databases are deleted first so the CREATE TABLE statements below don't fail on
        // tables left by an earlier run.
        new File("workspace/Example/sim.db").delete();
        new File("workspace/Example/parsing.db").delete();
        new File("workspace/Example").mkdirs();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:workspace/Example/sim.db")) {
            c.createStatement().executeUpdate("CREATE TABLE VAL1 (ID INT, NAME TEXT, VALUE TEXT); CREATE TABLE OBJ1 (ID INT, VALUE LONGBLOB);"
                    + "INSERT INTO VAL1 (ID, NAME) VALUES (0, 'x'), (1, 'bin0'); INSERT INTO OBJ1 (ID) VALUES (0), (1);");
        }
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:workspace/Example/parsing.db")) {
            // BINARYEXP maps the name bin0 to the text a + b, and VAL1's row 1 is named bin0.
            c.createStatement().executeUpdate("CREATE TABLE BINARYEXP (String TEXT, Right TEXT); INSERT INTO BINARYEXP VALUES ('bin0', 'a + b');");
        }

        simulator sim = new simulator("Example");
        sim.saveDValues("7", "it's");
        sim.saveDObjects(List.of(1, 2), "s");

        try (Connection c = DriverManager.getConnection("jdbc:sqlite:workspace/Example/sim.db")) {
            // CP is not created here, so this query relies on the saves above having made it.
            ResultSet rs = c.createStatement().executeQuery("SELECT 'VAL1', ID, NAME || ' = ' || VALUE FROM VAL1"
                    + " UNION ALL SELECT 'OBJ1', * FROM OBJ1 UNION ALL SELECT 'CP', * FROM CP");
            while (rs.next()) {
                Object value = rs.getObject(3);
                if (value instanceof byte[]) {
                    // BLOB columns come back as byte[] holding Java-serialized objects, so they
                    // are read back to print their contents.
                    value = new ObjectInputStream(new ByteArrayInputStream((byte[]) value)).readObject();
                }
                System.out.println(rs.getString(1) + " " + rs.getInt(2) + ": " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
            }
        }

        Path source = Path.of("workspace/Example/Sum.java");
        Files.writeString(source, "class Sum {\n    int x = a + b;\n}\n");
        new Commentator(source.toString(), 2, 13, 2, 17);
        System.out.print(Files.readString(source));
        new UnCommentator(source.toString(), 2, 13, 2, 17);
        System.out.print(Files.readString(source));
    }
}
