/*
 * Stand-in for the server side of the database under test's SSL option: the Java twin of the
 * stand-in native library stubs/src/main/c/xgssl.c (same key derivation, seeding and keystream; its
 * header describes them). One instance is the cipher state of one direction.
 *
 * Handshake (accept), after the client's 5 bytes "~ssl~": the server sends its public key and
 * trail key (32 random bytes each), reads int32 N and N bytes (the connect string with its 0x00,
 * encrypted by the client's send state), decrypts them with the key derived from the configured
 * password. From then on every byte in both directions goes through the ciphers.
 */
package com.pelvovex.stub;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

public final class SslCipher {
    private static final long GOLDEN = 0x9e3779b97f4a7c15L;
    private static final long LABEL_C2S = 0x0101010101010101L;
    private static final long LABEL_S2C = 0x0202020202020202L;

    private long s0;
    private long s1;
    private long word;
    private int used = 8;

    private SslCipher(byte[] key, long label, byte[] publicKey, byte[] trailKey) {
        long k0 = fold(key, 0, 16);
        long k1 = fold(key, 16, 16);
        seed(mix(k0 ^ label), mix(k1 ^ ~label));
        seed(mix(s0 ^ fold(publicKey, 0, 32)), mix(s1 ^ fold(trailKey, 0, 32)));
    }

    /** The streams of an SSL session: in yields the decrypted connect string (with its 0x00) first. */
    public static final class Session {
        public final InputStream in;
        public final OutputStream out;

        Session(InputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }
    }

    /**
     * Runs the server side of the handshake after "~ssl~" was read. Returns null when the connect
     * string does not decrypt to one carrying this password (the client's key differs): the caller then
     * closes without an answer, since the client could not read one.
     */
    public static Session accept(InputStream in, OutputStream out, String password) throws IOException {
        byte[] keys = new byte[64];
        new SecureRandom().nextBytes(keys);
        out.write(keys);
        out.flush();
        byte[] publicKey = Arrays.copyOfRange(keys, 0, 32);
        byte[] trailKey = Arrays.copyOfRange(keys, 32, 64);
        byte[] key = key(password);
        SslCipher recv = new SslCipher(key, LABEL_C2S, publicKey, trailKey);
        SslCipher send = new SslCipher(key, LABEL_S2C, publicKey, trailKey);

        DataInputStream din = new DataInputStream(in);
        int n = din.readInt();
        if (n <= 0 || n > 65536) {
            return null;
        }
        byte[] conn = new byte[n];
        din.readFully(conn);
        recv.apply(conn, 0, n);
        String text = new String(conn, 0, n - 1, StandardCharsets.UTF_8);
        if (conn[n - 1] != 0 || !Arrays.asList(text.split(" ")).contains("password=" + password)) {
            return null;
        }
        return new Session(new SequenceInputStream(new ByteArrayInputStream(conn), recv.wrap(in)), send.wrap(out));
    }

    static byte[] key(String password) {
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < password.length(); i++) {
            h ^= password.charAt(i);
            h *= 0x100000001b3L;
        }
        byte[] key = new byte[32];
        for (int i = 0; i < 4; i++) {
            for (int r = 0; r < 1000; r++) {
                h = mix(h + i + GOLDEN);
            }
            for (int j = 0; j < 8; j++) {
                key[i * 8 + j] = (byte) (h >>> (56 - 8 * j));
            }
        }
        return key;
    }

    void apply(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            if (used >= 8) {
                long x = s0;
                long y = s1;
                s0 = y;
                x ^= x << 23;
                s1 = x ^ y ^ (x >>> 17) ^ (y >>> 26);
                word = s1 + y;
                used = 0;
            }
            b[i] ^= (byte) (word >>> (8 * used));
            used++;
        }
    }

    InputStream wrap(InputStream in) {
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = in.read();
                if (b < 0) {
                    return b;
                }
                byte[] one = {(byte) b};
                apply(one, 0, 1);
                return one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = in.read(b, off, len);
                if (n > 0) {
                    apply(b, off, n);
                }
                return n;
            }

            @Override
            public long skip(long n) throws IOException {
                return read(new byte[(int) Math.min(n, 8192)]);
            }

            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    OutputStream wrap(OutputStream out) {
        return new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                byte[] copy = Arrays.copyOfRange(b, off, off + len);
                apply(copy, 0, len);
                out.write(copy);
            }
        };
    }

    private void seed(long a, long b) {
        if (a == 0 && b == 0) {
            b = 1;
        }
        s0 = a;
        s1 = b;
        word = 0;
        used = 8;
    }

    private static long mix(long x) {
        x ^= x >>> 30;
        x *= 0xbf58476d1ce4e5b9L;
        x ^= x >>> 27;
        x *= 0x94d049bb133111ebL;
        x ^= x >>> 31;
        return x;
    }

    private static long fold(byte[] b, int off, int len) {
        long h = 0;
        for (int i = off; i + 8 <= off + len; i += 8) {
            long v = 0;
            for (int j = 0; j < 8; j++) {
                v = (v << 8) | (b[i + j] & 0xff);
            }
            h = mix(h ^ v);
        }
        return h;
    }
}
