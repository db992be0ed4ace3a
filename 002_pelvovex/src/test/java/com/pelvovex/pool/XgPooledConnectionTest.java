/*
 * Tests XgPooledConnection against a stub database server that is started once for the class, and
 * the tests run in a fixed order through the Order annotations. Each test builds its own data
 * source aimed at a stub's port, takes a pooled connection, draws handles from it, and closes the
 * handles and then the pool. Tests 5 and 7 start a private stub and close it partway through, so
 * the server becomes unreachable without disturbing the shared one. The Recorder listener captures
 * the close and error events the pool fires, so the tests can check when those events arrive.
 */
package com.pelvovex.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Duration;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.pelvovex.stub.StubServer;

/**
 * Each XgPooledConnection has its own pool; a connection error empties that pool only
 * (XgPooledConnection.errorClose).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class XgPooledConnectionTest {

	/**
	 * Shared by every test; its port is read back with getPort for each data source, and it is
	 * closed once after the last test.
	 */
	private static StubServer stub;

	/** Counts the events the pool tells it, as a program's own listener would. */
	static class Recorder implements ConnectionEventListener {
		/**
		 * Incremented once per connectionClosed event; test 1 closes a handle twice and expects
		 * this to be 1.
		 */
		int closed;
		/**
		 * Holds the exception of the latest error event; test 7 compares it with the exception the
		 * caller got, and since SQLException does not override equals this means the same object.
		 */
		SQLException error;

		@Override
		public void connectionClosed(ConnectionEvent event) {
			closed++;
		}

		@Override
		public void connectionErrorOccurred(ConnectionEvent event) {
			error = event.getSQLException();
		}
	}

	@BeforeAll
	static void startStub() {
		stub = StubServer.start(0);
	}

	@AfterAll
	static void stopStub() {
		stub.close();
	}

	/**
	 * Callers set pool limits such as minIdle on the result before calling getPooledConnection,
	 * because the tests assert the pool size right after that call.
	 */
	private static XgConnectionPoolDataSource dataSource(StubServer server) {
		XgConnectionPoolDataSource ds = new XgConnectionPoolDataSource();
		ds.setPort(server.getPort());
		ds.setUser("SYSDBA");
		ds.setPassword("SYSDBA");
		return ds;
	}

	/**
	 * Fails the test if no row has this id; the id is joined into the SQL as a plain int.
	 */
	private static int valueOf(Connection c, int id) throws SQLException {
		try (ResultSet rs = c.createStatement().executeQuery("SELECT v FROM pool_wrap WHERE id = " + id)) {
			assertTrue(rs.next());
			return rs.getInt(1);
		}
	}

	@Test
	@Order(1)
	void handlesRunStatementsAndComeBackClean() throws Exception {
		XgConnectionPoolDataSource ds = dataSource(stub);
		ds.setMinIdle(1);
		XgPooledConnection pc = (XgPooledConnection) ds.getPooledConnection();
		Recorder recorder = new Recorder();
		pc.addConnectionEventListener(recorder);

		// With minIdle 1 this handle wraps the connection that was prefilled into the pool.
		Connection c = pc.getConnection();
		c.createStatement().execute("DROP TABLE IF EXISTS pool_wrap");
		c.createStatement().execute("CREATE TABLE pool_wrap (id INT, v INT)");
		PreparedStatement insert = c.prepareStatement("INSERT INTO pool_wrap VALUES (?, 0)");
		for (int id = 1; id <= 2; id++) {
			insert.setInt(1, id);
			insert.addBatch();
		}
		assertEquals(2, insert.executeBatch().length);
		PreparedStatement update = c.prepareStatement("UPDATE pool_wrap SET v = v + 1");
		// An UPDATE gives no result set, so execute returns false, and both inserted rows match,
		// so the count is 2.
		assertEquals(false, update.execute());
		assertEquals(2, update.getUpdateCount());
		// A plain UPDATE run through prepareCall; only row 1 matches, so the count is 1 and that
		// row's v becomes 5.
		CallableStatement call = c.prepareCall("UPDATE pool_wrap SET v = 5 WHERE id = ?");
		call.setInt(1, 1);
		call.execute();
		assertEquals(1, call.getUpdateCount());

		// This update to 9 is never committed, so the checks after the handle is reused still see
		// 5 and 1, and autocommit is back to true.
		c.setAutoCommit(false);
		c.createStatement().executeUpdate("UPDATE pool_wrap SET v = 9");
		c.close();
		c.close();
		assertEquals(1, recorder.closed);
		// A closed handle rejects further calls even though its physical connection returned to
		// the pool.
		assertThrows(SQLException.class, c::commit);

		// Reuses the connection the closed handle gave back.
		Connection again = pc.getConnection();
		assertTrue(again.getAutoCommit());
		assertEquals(5, valueOf(again, 1));
		assertEquals(1, valueOf(again, 2));
		// The pool is empty now, so this handle is a direct one: closing it closes its connection,
		// and the pool must not hand it out again.
		pc.getConnection().close();
		Connection next = pc.getConnection();
		// A newly opened connection sees row 2 as 1, because that change was committed in
		// autocommit mode.
		assertEquals(1, valueOf(next, 2));
		next.close();
		again.createStatement().execute("DROP TABLE pool_wrap");
		again.close();
		pc.close();
	}

	@Test
	@Order(2)
	void minIdleIsPrefilledAndMaxConnWaitsMaxWaitTime() throws Exception {
		XgConnectionPoolDataSource ds = dataSource(stub);
		ds.setMinIdle(1);
		ds.setMaxActive(1);
		ds.setMaxWaitTime(200);
		XgPooledConnection pc = (XgPooledConnection) ds.getPooledConnection();
		// minIdle 1 prefills exactly one connection.
		assertEquals(1, pc.getConnPool().size());
		// Another pooled connection fills and closes its own pool, and leaves this one's alone.
		XgPooledConnection other = (XgPooledConnection) ds.getPooledConnection();
		assertEquals(1, other.getConnPool().size());
		other.close();
		assertEquals(1, pc.getConnPool().size());

		// This takes the only connection, and maxActive 1 makes the next request wait.
		Connection first = pc.getConnection();
		assertTrue(first.createStatement().executeQuery("SELECT 1").next());
		long start = System.currentTimeMillis();
		// The wait ends with null rather than an exception, and only after at least maxWaitTime,
		// here 200 ms.
		assertNull(pc.getConnection());
		assertTrue(System.currentTimeMillis() - start >= 200);
		// A handle that another thread closes while this one waits is handed on.
		new Thread(() -> {
			try {
				// The 50 ms delay places the close inside the 200 ms wait, so the waiting call
				// receives the freed connection.
				Thread.sleep(50);
				first.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		Connection second = pc.getConnection();
		assertNotNull(second);
		second.close();
		pc.close();
	}

	@Test
	@Order(3)
	void statementErrorsReachTheCaller() throws Exception {
		XgPooledConnection pc = (XgPooledConnection) dataSource(stub).getPooledConnection();
		Connection c = pc.getConnection();
		c.createStatement().execute("DROP TABLE IF EXISTS pool_err");
		c.createStatement().execute("CREATE TABLE pool_err (id INT PRIMARY KEY)");
		// The function returns ten times its argument, so the call below with 4 gives 40.
		c.createStatement().execute("CREATE OR REPLACE FUNCTION pool_err_fn(x int) RETURNS int LANGUAGE sql AS $$ SELECT x * 10 $$");
		// Every failure of the driver, and every call on a closed statement, reaches the caller.
		PreparedStatement insert = c.prepareStatement("INSERT INTO pool_err VALUES (?)");
		insert.setInt(1, 1);
		assertEquals(1, insert.executeUpdate());
		// The row with id 1 is already there, so running the same insert again breaks the primary
		// key.
		assertThrows(SQLException.class, insert::executeUpdate);
		assertThrows(SQLException.class, insert::execute);
		assertThrows(SQLException.class, () -> insert.executeUpdate("INSERT INTO pool_err VALUES (1)", new String[] {"id"}));
		// The insert has only one placeholder, so index 2 is out of range.
		assertThrows(SQLException.class, () -> insert.setInt(2, 1));
		assertThrows(SQLException.class, () -> insert.setString(2, "x"));
		// The only row has id 1, so this divides by zero when executed.
		assertThrows(SQLException.class, c.prepareStatement("SELECT 1 / (id - 1) FROM pool_err")::executeQuery);
		PreparedStatement update = c.prepareStatement("UPDATE pool_err SET id = 2");
		assertFalse(update.execute());
		assertNull(update.getResultSet());

		CallableStatement call = c.prepareCall("{? = call pool_err_fn(?)}");
		call.registerOutParameter(1, Types.INTEGER);
		call.setInt(2, 4);
		call.execute();
		assertEquals(40, call.getInt(1));
		// The call has two parameters, so index 3 is out of range for registering, reading and
		// writing.
		assertThrows(SQLException.class, () -> call.registerOutParameter(3, Types.INTEGER));
		assertThrows(SQLException.class, () -> call.getInt(3));
		assertThrows(SQLException.class, () -> call.getString(3));
		// Setting parameters by name is rejected here.
		assertThrows(SQLException.class, () -> call.setString("y", "1"));
		assertThrows(SQLException.class, () -> call.setObject("y", 1));

		insert.close();
		// Calls on a closed statement throw instead of being ignored.
		assertThrows(SQLException.class, insert::addBatch);
		assertThrows(SQLException.class, insert::getGeneratedKeys);
		c.createStatement().execute("DROP TABLE pool_err");
		c.createStatement().execute("DROP FUNCTION pool_err_fn");
		c.close();
		pc.close();
	}

	@Test
	@Order(4)
	void poolConnectsWithTheAccountItWasAskedFor() throws Exception {
		// No user or password is set, so the only account available is the one passed to
		// getPooledConnection.
		XgConnectionPoolDataSource ds = new XgConnectionPoolDataSource();
		ds.setPort(stub.getPort());
		ds.setMinIdle(1);
		// No account is configured: the prefilled and the newly opened connections use the given one.
		XgPooledConnection pc = (XgPooledConnection) ds.getPooledConnection("SYSDBA", "SYSDBA");
		assertEquals(1, pc.getConnPool().size());
		Connection pooled = pc.getConnection();
		// The one prefilled connection is already taken, so this handle is opened with the account
		// passed in.
		Connection opened = pc.getConnection();
		assertNotNull(opened);
		pooled.close();
		opened.close();
		pc.close();
	}

	@Test
	@Order(5)
	void connectionsThePoolCannotOpenAreErrors() throws Exception {
		// A private stub, so shutting it down leaves the shared stub working for later tests.
		StubServer own = StubServer.start(0);
		XgConnectionPoolDataSource ds = dataSource(own);
		XgPooledConnection pc = (XgPooledConnection) ds.getPooledConnection();
		// Opened while the server is still up, so the pool constructor below can be given a live
		// physical connection.
		com.pelvovex.cloudjdbc.Connection physical = (com.pelvovex.cloudjdbc.Connection) ds.getConnection();
		own.close();

		// Each request is an error, not a broken handle or, after the first, null; and prefilling
		// minIdle gives up with the error instead of retrying for ever.
		assertThrows(SQLException.class, pc::getConnection);
		assertThrows(SQLException.class, pc::getConnection);
		// The constructor reads url and minIdle as strings; if prefilling looped instead of
		// throwing, the 10 second timeout would fail the test.
		Properties settings = new Properties();
		settings.setProperty("url", ds.getUrl());
		settings.setProperty("minIdle", "1");
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> assertThrows(SQLException.class, () -> new XgPooledConnection(physical, settings)));
		pc.close();
	}

	@Test
	@Order(6)
	void timerPrunesOnlyDirectHandlesAMinuteOld() throws Exception {
		XgDataSource ds = dataSource(stub);
		// The third argument is true for the two direct handles and false for the pooled one; no
		// pool is given.
		ConnectionWrapper fresh = new ConnectionWrapper(null, (com.pelvovex.cloudjdbc.Connection) ds.getConnection(), true);
		ConnectionWrapper old = new ConnectionWrapper(null, (com.pelvovex.cloudjdbc.Connection) ds.getConnection(), true);
		ConnectionWrapper pooled = new ConnectionWrapper(null, (com.pelvovex.cloudjdbc.Connection) ds.getConnection(), false);
		// Reflection backdates startTime by 60 * 1000 ms, one minute, on old and pooled only.
		Field startTime = ConnectionWrapper.class.getDeclaredField("startTime");
		startTime.setAccessible(true);
		startTime.setLong(old, System.currentTimeMillis() - 60 * 1000);
		startTime.setLong(pooled, System.currentTimeMillis() - 60 * 1000);
		Vector<ConnectionWrapper> v = new Vector<>();
		v.add(fresh);
		v.add(old);
		v.add(pooled);

		// Runs one pass of the timer task directly, on this thread, instead of scheduling it.
		new MyTaskTimer(v).run();

		// Only old is removed: fresh is too young and pooled is not a direct handle.
		assertEquals(2, v.size());
		assertTrue(v.contains(fresh) && v.contains(pooled));
		for (ConnectionWrapper w : new ConnectionWrapper[] {fresh, old, pooled}) {
			// All three are closed here, including old, which the timer removed from the vector.
			w.close(false);
		}
	}

	@Test
	@Order(7)
	void communicationErrorTellsTheListeners() throws Exception {
		StubServer own = StubServer.start(0);
		XgConnectionPoolDataSource ds = dataSource(own);
		// Adds rebuildConnection=true to the URL before the pooled connection is created.
		ds.setUrl(ds.getUrl() + "?rebuildConnection=true");
		XgPooledConnection pc = (XgPooledConnection) ds.getPooledConnection();
		Recorder recorder = new Recorder();
		pc.addConnectionEventListener(recorder);
		Connection c = pc.getConnection();
		assertNotNull(c);

		own.close();
		// With the server gone, preparing a statement fails with a communication error.
		SQLException e = assertThrows(SQLException.class, () -> c.prepareStatement("SELECT 1"));

		// Either error code is accepted, and the message is shown if the check fails.
		assertTrue(e.getErrorCode() == 50025 || e.getErrorCode() == 50027, e.getMessage());
		// The listener receives the same exception object that the caller got.
		assertEquals(e, recorder.error);
		// The error empties this pool only: it still closes, and another one still works.
		pc.close();
		XgPooledConnection other = (XgPooledConnection) dataSource(stub).getPooledConnection();
		Connection fine = other.getConnection();
		assertTrue(fine.createStatement().executeQuery("SELECT 1").next());
		fine.close();
		other.close();
	}
}
