package com.pelvovex.common;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

/**
 * Holds the command texts the driver sends (SQLCommon.properties beside this class, one
 * MessageFormat pattern per key).
 */
public class SQLCommon {

    private static Properties properties;

    /**
     * Loads the texts on first use, so callers that skip iniSQLProperties still find them.
     */
    public static Properties getProperties() {
        if (properties == null) {
            iniSQLProperties();
        }
        return properties;
    }

    public static synchronized void iniSQLProperties() {
        if (properties != null) {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = SQLCommon.class.getResourceAsStream("SQLCommon.properties")) {
            if (in == null) {
                throw new IllegalStateException("SQLCommon.properties not found");
            }
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("SQLCommon.properties can't be read", e);
        }
        properties = p;
    }

    public static SQLFeatureNotSupportedException unSupportException() {
        return new SQLFeatureNotSupportedException("[E50000] not supported", "xugu :50000", 50000);
    }
}
