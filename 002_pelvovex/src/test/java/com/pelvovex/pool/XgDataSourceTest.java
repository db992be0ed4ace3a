/*
 * Checks that XgDataSource gives working connections to a StubServer that is started once for the
 * class and closed after all tests. dataSource sets host, the stub's port, database and
 * credentials. selectOne opens a connection, runs SELECT 1 and returns the value, so each test
 * ends in a real round trip. One test compares separate settings with an explicit URL; the other
 * turns a JNDI Reference back into a data source through XgDataSourceFactory.
 */
package com.pelvovex.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.Reference;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelvovex.stub.StubServer;

class XgDataSourceTest {

	private static StubServer stub;

	@BeforeAll
	static void startStub() {
		stub = StubServer.start(0);
	}

	@AfterAll
	static void stopStub() {
		stub.close();
	}

	private static XgDataSource dataSource() {
		XgDataSource ds = new XgDataSource();
		ds.setHostName("localhost");
		ds.setPort(stub.getPort());
		ds.setDatabaseName("SYSTEM");
		ds.setUser("SYSDBA");
		ds.setPassword("SYSDBA");
		return ds;
	}

	private static int selectOne(DataSource ds) throws Exception {
		try (Connection c = ds.getConnection(); ResultSet rs = c.createStatement().executeQuery("SELECT 1")) {
			assertTrue(rs.next());
			return rs.getInt(1);
		}
	}

	@Test
	void settingsOrExplicitUrlGiveAWorkingConnection() throws Exception {
		assertEquals(1, selectOne(dataSource()));

		XgDataSource ds = dataSource();
		String url = ds.getUrl();
		// Port 1 is set before the earlier URL is applied, so SELECT 1 succeeds only if the URL
		// set afterwards replaces the port setting.
		ds.setPort(1);
		ds.setUrl(url);
		assertEquals(1, selectOne(ds));
	}

	@Test
	void referenceGivesTheDataSourceBack() throws Exception {
		Reference ref = dataSource().getReference();
		Object back = new XgDataSourceFactory().getObjectInstance(ref, null, null, null);

		assertTrue(back instanceof XgDataSource);
		assertEquals(XgDataSourceFactory.class.getName(), ref.getFactoryClassName());
		assertEquals(1, selectOne((XgDataSource) back));
	}
}
