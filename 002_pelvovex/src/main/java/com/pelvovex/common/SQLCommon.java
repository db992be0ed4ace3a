package com.pelvovex.common;

import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

public class SQLCommon {

    private static Properties properties;

    public static Properties getProperties() {
        return properties;
    }

    public static void iniSQLProperties() {
    }

    public static SQLFeatureNotSupportedException unSupportException() {
        return new SQLFeatureNotSupportedException("[E50000] not supported", "xugu :50000", 50000);
    }
}
