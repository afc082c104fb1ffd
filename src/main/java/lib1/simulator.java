/*
 * Records a simulated class's runtime values and objects in an SQLite database under
 * workspace/<ClassName>. saveDValues writes its arguments into table VAL<n>, then swaps any NAME
 * matching a BINARYEXP record from the parsing database for that record's Right text. saveDObjects
 * writes into OBJ<n> and adds the whole batch as row n of CP. Each method's counter grows by one
 * after each call, so the Nth call targets table N.
 */
package lib1;

import db.SQLiteJDBC;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class simulator {

    public SQLiteJDBC db = new SQLiteJDBC();
    public SQLiteJDBC db2 = new SQLiteJDBC();
    public SQLiteJDBC db3 = new SQLiteJDBC();

    /**
     * Holds every object passed to saveDObjects; each batch is inserted at indexes 0..n-1, so
     * newer batches sit ahead of older ones.
     */
    public java.util.ArrayList checkpoint = new java.util.ArrayList();
    /**
     * Suffixes of the VAL and OBJ table names for the next call; both start at 1.
     */
    int valcounter = 1, objcounter = 1;
    String dbloc = "", dbloc2 = "";
    /**
     * Sets the simulation and parsing database locations for the given class.
     *
     * @param ClassName
     */
    public simulator(String ClassName) {
        dbloc = "workspace/" + ClassName + "/sim.db";
        dbloc2 = "workspace/" + ClassName + "/parsing.db";
    }

    public void saveDValues(String... values) {
        String sql = "";
        for (int i = 0; i <= values.length - 1; i++) {
            System.out.println("" + values[i]);
            // Row IDs are the argument positions, so values[0] updates ID '0'; sqlLiteral quotes
            // the value, so O'Brien is stored as 'O''Brien'.
            sql = "UPDATE VAL" + valcounter + " set VALUE=" + sqlLiteral(values[i]) + " WHERE ID='" + i + "';";
            db.Update(dbloc, sql);
        }
        try {
            db.closeConnection();
        } catch (SQLException ex) {
            Logger.getLogger(simulator.class.getName()).log(Level.SEVERE, null, ex);
        }
        //Data for bi-variables has been stored, now replace generated binary name with valid one
        //----- step 1:
        sql = "SELECT * FROM VAL" + valcounter + " ;";
        ResultSet rs = null;

        try {

            rs = db.select(dbloc, sql);
            while (rs.next()) {
                String name = "" + rs.getString("NAME");
                //-----step 2:
                //search for name in the database if not exist then ignore it
                //if exist,then replace it
                sql = "SELECT * FROM BINARYEXP ;";
                ResultSet rs2 = db2.select(dbloc2, sql);
                while (rs2.next()) {
                    String string = rs2.getString("String");
                    if (string.equalsIgnoreCase(name)) {
                        String right = rs2.getString("Right");
                        //replace name with right
                        sql = "UPDATE VAL" + valcounter + " set NAME= REPLACE(NAME, " + sqlLiteral(name) + "," + sqlLiteral(right) + ");";
                        db3.Update(dbloc, sql);
                        db3.closeConnection();
                        break;
                    }

                }
                db2.closeConnection();
            }
            db.closeConnection();
        } catch (SQLException ex) {
            Logger.getLogger(simulator.class.getName()).log(Level.SEVERE, null, ex);
        }
        //----- end of step 2
        //----- end of step 1
        valcounter++;
    }

    private static String sqlLiteral(String value) {
        // String.valueOf turns null into the text null before quoting.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public void saveDObjects(Object... objects) throws java.sql.SQLException {
        String sql = "";
        for (int i = 0; i <= objects.length - 1; i++) {
            checkpoint.add(i, objects[i]);
            System.out.println("" + objects[i]);

            sql = "UPDATE OBJ" + objcounter + " set VALUE='?' WHERE ID='" + i + "';";
            try {
                db.Update(dbloc, sql, objects[i]);
            } catch (IOException ex) {
                Logger.getLogger(simulator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // CP is created only on the first call, while objcounter is still 1.
        if (objcounter == 1) {
            sql = "CREATE TABLE CP (ID INT PRIMARY KEY     NOT NULL,VALUE LONGBLOB)";
            db.createtable(dbloc, sql);
        }
        // One CP row per call, keyed by objcounter and carrying the whole argument array.
        sql = "INSERT INTO CP(ID,VALUE) VALUES('" + objcounter + "','?');";

        try {
            db.Update(dbloc, sql, objects);
            db.closeConnection();
        } catch (IOException ex) {
            Logger.getLogger(simulator.class.getName()).log(Level.SEVERE, null, ex);
        }

        objcounter++;
    }

}
