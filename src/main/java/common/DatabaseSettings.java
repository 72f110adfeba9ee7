package common;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.Session;

/**
 * Connection settings of a persistence unit: the system properties UNIT.url, UNIT.user and
 * UNIT.password replace the defaults that persistence.xml holds.
 */
public class DatabaseSettings implements SessionCustomizer {

    @Override
    public void customize(Session session) {
        DatabaseLogin login = (DatabaseLogin) session.getDatasourceLogin();
        String unit = session.getName();
        String url = java.lang.System.getProperty(unit + ".url");
        String user = java.lang.System.getProperty(unit + ".user");
        String password = java.lang.System.getProperty(unit + ".password");
        if (url != null) {
            login.setURL(url);
        }
        if (user != null) {
            login.setUserName(user);
        }
        if (password != null) {
            login.setPassword(password);
        }
    }
}
