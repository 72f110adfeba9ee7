package form;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Plain JDBC for the tests of the programs that run on their own (the upload jobs, DataSync, the kitchen screens):
 * the rows they read are inserted into the branch database (unit PU) or the head office database (unit Production),
 * at the URLs those units use (system properties PU.url / Production.url, else the persistence.xml defaults).
 */
public class BatchTestSupport {

    /** Unique to the run, for the codes of the rows that the tests insert. */
    public static final String RUN = Long.toString(java.lang.System.currentTimeMillis() % 100000000L, 36).toUpperCase();

    /**
     * Each call opens a new connection. Unit PU defaults to database erp and any other unit to
     * production; user and password default to erp unless <unit>.user and <unit>.password are set.
     */
    public static Connection connect(String unit) throws SQLException {
        String url = java.lang.System.getProperty(unit + ".url",
                "jdbc:mariadb://127.0.0.1:3306/" + (unit.equals("PU") ? "erp" : "production"));
        return DriverManager.getConnection(url, java.lang.System.getProperty(unit + ".user", "erp"),
                java.lang.System.getProperty(unit + ".password", "erp"));
    }

    /** Runs the statements in the unit's database. */
    public static void sql(String unit, String... statements) throws SQLException {
        // A new JDBC connection commits each statement as it runs. A failing statement stops the
        // ones after it but does not undo those before it.
        try (Connection connection = connect(unit); Statement statement = connection.createStatement()) {
            for (String s : statements) {
                statement.executeUpdate(s);
            }
        }
    }

    /** Runs an SQL file of the project (a statement a line, "--" lines left out) in the unit's database. */
    public static void script(String unit, String file) throws Exception {
        // Only lines starting with "--" are skipped, and one trailing ';' is cut. Every other line
        // must therefore be one complete statement.
        sql(unit, java.nio.file.Files.readAllLines(java.nio.file.Paths.get(file)).stream().filter(line -> !line.startsWith("--"))
                .map(line -> line.replaceAll(";$", "")).toArray(String[]::new));
    }

    /** The first column of the first row, or null. */
    public static Object value(String unit, String query) throws SQLException {
        try (Connection connection = connect(unit); Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(query)) {
            // Only the first row is read; further rows are ignored.
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /** The tables an entity-driven job needs in an empty database are made by opening the unit once. */
    public static void createTables(String unit) {
        // The factory stays open; only the entity manager is closed.
        javax.persistence.Persistence.createEntityManagerFactory(unit).createEntityManager().close();
    }

    /** An item (with its group and unit) in the unit's database. */
    public static void item(String unit, String itemCode, String group) throws SQLException {
        // INSERT IGNORE leaves rows that already exist (the unit PC, or a repeated group or item
        // code) unchanged. The codes go into the SQL text as they are, so they must not hold a
        // quote.
        sql(unit, "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'Piece', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, Status, CreatedID, CreatedDate) VALUES ('" + group + "', '" + group + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, Safety, MaximumLevel, Location, Status, CreatedID, CreatedDate) "
                + "VALUES ('" + itemCode + "', 'Item " + itemCode + "', '" + group + "', 'PC', 'PC', 1, 0, 0, 'Item " + itemCode + "', 'A', 'test', NOW())");
    }
}
