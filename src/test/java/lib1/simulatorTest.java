/*
 * Tests simulator against databases rebuilt in workspace/simulatorTest for each test. Each test
 * seeds VAL1/VAL2 and OBJ1/OBJ2 with rows 0 and 1 plus a BINARYEXP entry in parsing.db, lets
 * simulator save values or objects, and reads the rows back through read.
 */
package lib1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class simulatorTest {

    /**
     * Matches the name given to simulator below, whose databases are expected in this folder.
     */
    static final String DIR = "workspace/simulatorTest/";

    /**
     * Returns the first column of the first row, deserializing BLOBs; the query must return at
     * least one row.
     */
    static Object read(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR + "sim.db")) {
            ResultSet rs = c.createStatement().executeQuery(sql);
            rs.next();
            Object value = rs.getObject(1);
            return value instanceof byte[] ? new ObjectInputStream(new ByteArrayInputStream((byte[]) value)).readObject() : value;
        }
    }

    @BeforeEach
    public void makeDatabases() throws Exception {
        new File(DIR).mkdirs();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR + "sim.db")) {
            // Two sets of tables, because a second save call writes to the tables numbered 2.
            for (int n = 1; n <= 2; n++) {
                c.createStatement().executeUpdate("CREATE TABLE VAL" + n + " (ID INT, NAME TEXT, VALUE TEXT); CREATE TABLE OBJ" + n + " (ID INT, VALUE LONGBLOB);"
                        + "INSERT INTO VAL" + n + " (ID, NAME) VALUES (0, 'x'), (1, 'bin0'); INSERT INTO OBJ" + n + " (ID) VALUES (0), (1);");
            }
        }
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR + "parsing.db")) {
            c.createStatement().executeUpdate("CREATE TABLE BINARYEXP (String TEXT, Right TEXT); INSERT INTO BINARYEXP VALUES ('bin0', 'a + b');");
        }
    }

    @AfterEach
    public void removeDatabases() {
        // Every file is deleted first so the directory is empty and its own delete can succeed.
        for (File f : new File(DIR).listFiles()) {
            f.delete();
        }
        new File(DIR).delete();
    }

    @Test
    public void savesValuesAndReplacesBinaryNames() throws Exception {
        simulator sim = new simulator("simulatorTest");
        sim.saveDValues("7", "it's");
        assertEquals("x 7", read("SELECT NAME || ' ' || VALUE FROM VAL1 WHERE ID = 0"));
        // Row 1 is named bin0, and its name comes back as a + b, the Right text stored for bin0 in
        // BINARYEXP; the quote in it's is stored intact.
        assertEquals("a + b it's", read("SELECT NAME || ' ' || VALUE FROM VAL1 WHERE ID = 1"));
        sim.saveDValues("8");
        // A second call writes to the next table, VAL2.
        assertEquals("8", read("SELECT VALUE FROM VAL2 WHERE ID = 0"));
    }

    @Test
    public void savesObjectsThatReadBackAndSkipsOneNotSerializable() throws Exception {
        simulator sim = new simulator("simulatorTest");
        sim.saveDObjects(List.of(1, 2), "s");
        assertEquals(List.of(1, 2), read("SELECT VALUE FROM OBJ1 WHERE ID = 0"));
        assertEquals("s", read("SELECT VALUE FROM OBJ1 WHERE ID = 1"));
        // CP's row 1 holds the whole argument array.
        assertArrayEquals(new Object[]{List.of(1, 2), "s"}, (Object[]) read("SELECT VALUE FROM CP WHERE ID = 1"));
        sim.saveDObjects(new Object(), "t");
        // A plain Object is not Serializable, so row 0 stays NULL while the other argument is
        // still stored.
        assertNull(read("SELECT VALUE FROM OBJ2 WHERE ID = 0"));
        assertEquals("t", read("SELECT VALUE FROM OBJ2 WHERE ID = 1"));
    }
}
