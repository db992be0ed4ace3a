package com.pelvovex.stub;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The stand-in's wire answers, seen through a raw socket. */
class StubServerTest {

    static StubServer server;

    @BeforeAll
    static void start() {
        server = StubServer.start(0);
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private Socket login(String user, String password) throws IOException {
        Socket s = new Socket("localhost", server.getPort());
        s.getOutputStream().write(("username=" + user + " password=" + password
                + " database=SYSTEM auto_commit=on char_set=UTF8\0").getBytes(StandardCharsets.UTF_8));
        return s;
    }

    private static void send(Socket s, String sql) throws IOException {
        byte[] b = sql.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.write('?');
        out.writeInt(b.length);
        out.write(b);
        out.write(0);
        out.writeInt(0);
    }

    private static String str(DataInputStream in) throws IOException {
        return new String(in.readNBytes(in.readInt()), StandardCharsets.UTF_8);
    }

    @Test
    void loginQueryAndStatementBatch() throws IOException {
        try (Socket bad = login("sysdba", "wrong")) {
            assertEquals('E', bad.getInputStream().read());
        }
        try (Socket s = login("sysdba", "SYSDBA")) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            assertEquals('K', in.read());

            send(s, "SELECT 7::int4 AS n, NULL::text AS t");
            assertEquals('A', in.read());
            assertEquals(2, in.readInt());
            assertEquals("n", str(in));
            assertEquals(5, in.readInt());
            in.readNBytes(8);
            assertEquals("t", str(in));
            assertEquals(30, in.readInt());
            in.readNBytes(8);
            assertEquals('R', in.read());
            assertEquals(4, in.readInt());
            assertEquals(7, in.readInt());
            assertEquals(0, in.readInt());
            assertEquals('K', in.read());

            // a statement batch: one count per statement, a failing one 'E' then 'U' -3
            send(s, "CREATE TEMP TABLE stubtest_t(a int);INSERT INTO stubtest_nope VALUES (1);"
                    + "INSERT INTO stubtest_t VALUES (1),(2);DELETE FROM stubtest_t;");
            assertEquals('U', in.read());
            assertEquals(0, in.readInt());
            assertEquals('E', in.read());
            assertEquals("[E50101]", str(in).substring(0, 8));
            assertEquals('U', in.read());
            assertEquals(-3, in.readInt());
            assertEquals('U', in.read());
            assertEquals(2, in.readInt());
            assertEquals('D', in.read());
            assertEquals(2, in.readInt());
            assertEquals('K', in.read());
        }
    }
}
