/*
 * Wraps SQLite access for callers that pass the database path with each call. All methods share
 * one connection field: every call closes the previous connection and opens a new one, so a
 * ResultSet from select stays usable only until the next call on the same instance. Update
 * failures are logged, not thrown.
 */
package db;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.sqlite.SQLiteConfig;

public class SQLiteJDBC {

    /**
     * The only open connection, or null; it is replaced on each connect.
     */
    private Connection c = null;

    /**
     * Opens dbloc in WAL journal mode, so that one instance can write while another still reads.
     */
    private Connection connect(String dbloc) throws SQLException {
        // Closing first keeps at most one connection open per instance.
        closeConnection();
        SQLiteConfig config = new SQLiteConfig();
        config.setJournalMode(SQLiteConfig.JournalMode.WAL);
        c = config.createConnection("jdbc:sqlite:" + dbloc);
        return c;
    }

    public ResultSet select(String dbloc, String sql) throws SQLException {
        return connect(dbloc).createStatement().executeQuery(sql);
    }

    public void Update(String dbloc, String sql) {
        try {
            connect(dbloc).createStatement().executeUpdate(sql);
        } catch (SQLException ex) {
            Logger.getLogger(SQLiteJDBC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stores value, serialized, where the quoted placeholder '?' stands in sql.
     */
    public void Update(String dbloc, String sql, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        // Closing flushes the stream, so toByteArray below holds the whole serialized object.
        out.close();
        try {
            // Turns the quoted literal into a bind parameter, e.g. "UPDATE OBJ1 SET VALUE = '?'"
            // becomes "... = ?", which then receives the bytes.
            PreparedStatement stmt = connect(dbloc).prepareStatement(sql.replace("'?'", "?"));
            stmt.setBytes(1, bytes.toByteArray());
            stmt.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(SQLiteJDBC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void createtable(String dbloc, String sql) {
        Update(dbloc, sql);
    }

    public void closeConnection() throws SQLException {
        if (c != null) {
            c.close();
            // Nulling the field makes a second call a no-op.
            c = null;
        }
    }
}
