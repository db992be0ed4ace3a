package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {

    @Override
    public boolean acceptsURL(String arg0) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public java.sql.Connection connect(String arg0, Properties arg1) throws SQLException {
        throw SQLCommon.unSupportException();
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
    public DriverPropertyInfo[] getPropertyInfo(String arg0, Properties arg1) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }
}
