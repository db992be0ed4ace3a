package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Accepts URL_PREFIX host[:port][/database][?key=value&...] (the form pool.XgDataSource builds);
 * host may list several addresses, host[:port],host[:port] (see Connection, option connType).
 * The query options and the Properties given to connect (which win) are handed to the Connection.
 */
public class Driver implements java.sql.Driver {

    static final String URL_PREFIX = "jdbc:xugu://";

    static {
        try {
            // Runs in the static initializer. A failed registration surfaces as
            // ExceptionInInitializerError when the class is first loaded.
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException {
        // A null URL is declined rather than rejected with an exception.
        return url != null && url.regionMatches(true, 0, URL_PREFIX, 0, URL_PREFIX.length());
    }

    @Override
    public java.sql.Connection connect(String url, Properties info) throws SQLException {
        Properties props = parseURL(url, info);
        // Null tells DriverManager this driver doesn't take the URL, so it can try the next
        // registered driver.
        if (props == null) {
            return null;
        }
        return new Connection(url, props);
    }

    /**
     * Splits the URL into HOST, PORT, DBNAME and its options, then adds the Properties; null for a
     * URL this driver does not take.
     */
    Properties parseURL(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties props = new Properties();
        String rest = url.substring(URL_PREFIX.length());
        int q = rest.indexOf('?');
        if (q != -1) {
            // Pairs are split on '&'. A pair with no '=' or an empty name (eq == 0) is dropped.
            // Values are URL-decoded as UTF-8 ('+' becomes a space) but names are not, and a
            // repeated name keeps its last value.
            for (String pair : rest.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    props.setProperty(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            rest = rest.substring(0, q);
        }
        String database = "SYSTEM";
        // Database is everything after the first '/'; "host/" leaves the default SYSTEM.
        int slash = rest.indexOf('/');
        if (slash != -1) {
            if (slash + 1 < rest.length()) {
                database = rest.substring(slash + 1);
            }
            rest = rest.substring(0, slash);
        }
        String port = "5138";
        // lastIndexOf means only the last port is split off. For example, "h1:6000,h2:7000" gives
        // PORT "7000" and HOST "h1:6000,h2"; Connection later fills the missing port from PORT.
        int colon = rest.lastIndexOf(':');
        if (colon != -1) {
            port = rest.substring(colon + 1);
            rest = rest.substring(0, colon);
        }
        try {
            // Only validates; a trailing "host:" leaves "" and fails with E50025.
            Integer.parseInt(port);
        } catch (NumberFormatException e) {
            throw Error.createSQLException("[E50025]invalid port in URL " + url, null, 50025);
        }
        props.setProperty("HOST", rest.isEmpty() ? "localhost" : rest);
        props.setProperty("PORT", port);
        props.setProperty("DBNAME", database);
        // Caller Properties are copied last, so they override URL options and even HOST, PORT and
        // DBNAME. A PORT given this way skips the numeric check above.
        if (info != null) {
            for (String key : info.stringPropertyNames()) {
                props.setProperty(key, info.getProperty(key));
            }
        }
        return props;
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        Properties props = parseURL(url, info);
        if (props == null) {
            return new DriverPropertyInfo[0];
        }
        // Lists only user and password, each marked required. A value is null when neither the URL
        // nor info supplies it.
        String[] names = {"user", "password"};
        DriverPropertyInfo[] result = new DriverPropertyInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new DriverPropertyInfo(names[i], props.getProperty(names[i]));
            result[i].required = true;
        }
        return result;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }
}
