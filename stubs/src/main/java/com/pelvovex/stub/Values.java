/*
 * Part of the stand-in for the server of the database under test (see StubServer): the value
 * encodings of its protocol (type ids, row and parameter bytes) and the scanning of SQL texts.
 */
package com.pelvovex.stub;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Values {

    static final long DAY_MS = 86_400_000L;
    private static final Pattern DOLLAR_TAG = Pattern.compile("\\$([A-Za-z_][A-Za-z_0-9]*)?\\$");

    private Values() {
    }

    /** One parameter of a '?' frame: type id, mode (1 IN, 2 OUT, 3 INOUT), bytes (null = NULL). */
    record Param(int type, int mode, byte[] data) {
    }

    /** The protocol's type id of a PostgreSQL column or parameter. */
    static int typeId(int jdbcType, String pgName) {
        switch (pgName) {
            case "bool": return 2;
            case "timetz": return 12;
            case "timestamptz": return 14;
            case "refcursor": return 1008;
            default: break;
        }
        switch (jdbcType) {
            case Types.BOOLEAN: return 2;
            case Types.SMALLINT: return 4;
            case Types.INTEGER: return 5;
            case Types.BIGINT: return 6;
            case Types.NUMERIC:
            case Types.DECIMAL: return 7;
            case Types.REAL: return 8;
            case Types.FLOAT:
            case Types.DOUBLE: return 9;
            case Types.DATE: return 10;
            case Types.TIME: return 11;
            case Types.TIMESTAMP: return 13;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY: return 33;
            default: return 30;
        }
    }

    /** The bytes of column i of the current row for type id t; null for SQL NULL. */
    static byte[] encode(ResultSet rs, int i, int t, Charset cs) throws SQLException {
        byte[] b;
        switch (t) {
            case 2: b = new byte[]{(byte) (rs.getBoolean(i) ? 1 : 0)}; break;
            case 4: b = ByteBuffer.allocate(2).putShort(rs.getShort(i)).array(); break;
            case 5: b = ByteBuffer.allocate(4).putInt(rs.getInt(i)).array(); break;
            case 6: b = ByteBuffer.allocate(8).putLong(rs.getLong(i)).array(); break;
            case 8: b = ByteBuffer.allocate(4).putFloat(rs.getFloat(i)).array(); break;
            case 9: b = ByteBuffer.allocate(8).putDouble(rs.getDouble(i)).array(); break;
            case 10: {
                LocalDate d = rs.getObject(i, LocalDate.class);
                return d == null ? null : ms(d.toEpochDay() * DAY_MS);
            }
            case 11: {
                LocalTime d = rs.getObject(i, LocalTime.class);
                return d == null ? null : ms(d.toNanoOfDay() / 1_000_000);
            }
            case 13: {
                LocalDateTime d = rs.getObject(i, LocalDateTime.class);
                return d == null ? null : ms(d.toInstant(ZoneOffset.UTC).toEpochMilli());
            }
            case 33: {
                byte[] v = rs.getBytes(i);
                if (v == null)
                    return null;
                b = new byte[v.length + 1];
                b[0] = 'R';
                System.arraycopy(v, 0, b, 1, v.length);
                return b;
            }
            default: {
                String s = rs.getString(i);
                return s == null ? null : s.getBytes(cs);
            }
        }
        return rs.wasNull() ? null : b;
    }

    private static byte[] ms(long v) {
        return ByteBuffer.allocate(8).putLong(v).array();
    }

    /** Binds p to parameter i of ps, decoding its bytes by its type id. */
    static void bind(PreparedStatement ps, int i, Param p, Charset cs) throws SQLException {
        byte[] d = p.data();
        if (d == null || p.type() == 1) {
            ps.setNull(i, Types.NULL);
            return;
        }
        ByteBuffer b = ByteBuffer.wrap(d);
        switch (p.type()) {
            case 2: ps.setBoolean(i, d.length == 1 ? d[0] != 0 : isTrue(new String(d, cs))); break;
            case 3: ps.setShort(i, d[0]); break;
            case 4: ps.setShort(i, b.getShort()); break;
            case 5: ps.setInt(i, b.getInt()); break;
            case 6: ps.setLong(i, b.getLong()); break;
            case 7: ps.setBigDecimal(i, new BigDecimal(new String(d, cs).trim())); break;
            case 8: ps.setFloat(i, b.getFloat()); break;
            case 9: ps.setDouble(i, b.getDouble()); break;
            case 10: ps.setObject(i, LocalDate.ofEpochDay(Math.floorDiv(b.getLong(), DAY_MS))); break;
            case 11: ps.setObject(i, LocalTime.ofNanoOfDay(Math.floorMod(b.getLong(), DAY_MS) * 1_000_000)); break;
            case 13: {
                long v = b.getLong();
                ps.setObject(i, LocalDateTime.ofEpochSecond(Math.floorDiv(v, 1000),
                        (int) Math.floorMod(v, 1000) * 1_000_000, ZoneOffset.UTC));
                break;
            }
            case 32: ps.setString(i, new String(lob(d), cs)); break;
            case 33:
            case 34: ps.setBytes(i, lob(d)); break;
            default: ps.setString(i, new String(d, cs)); break;
        }
    }

    private static boolean isTrue(String s) {
        s = s.trim();
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equals("1");
    }

    /** LOB values carry the in-row marker 'R' before their data. */
    private static byte[] lob(byte[] d) {
        return d.length > 0 && d[0] == 'R' ? Arrays.copyOfRange(d, 1, d.length) : d;
    }

    /** PostgreSQL SQLState to the protocol's error number. */
    static int errorCode(String state) {
        if (state == null)
            return 50100;
        switch (state) {
            case "42P01": return 50101;
            case "42703": return 50102;
            case "42601": return 50103;
            default: return state.matches("\\d{5}") ? Integer.parseInt(state) : 50100;
        }
    }

    /** The first word of a statement, lower-cased. */
    static String firstWord(String sql) {
        Matcher m = Pattern.compile("^\\s*([A-Za-z_]+)").matcher(sql);
        return m.find() ? m.group(1).toLowerCase() : "";
    }

    /**
     * Splits text at sep where it stands outside quotes ('', "", $tag$), comments and parentheses.
     * Pieces are trimmed; with dropEmpty, blank pieces are left out.
     */
    static List<String> split(String text, char sep, boolean dropEmpty) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = 0, i = 0, n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"') {
                int j = text.indexOf(c, i + 1);
                i = j < 0 ? n : j + 1;
            } else if (c == '-' && text.startsWith("--", i)) {
                int j = text.indexOf('\n', i);
                i = j < 0 ? n : j + 1;
            } else if (c == '/' && text.startsWith("/*", i)) {
                int j = text.indexOf("*/", i + 2);
                i = j < 0 ? n : j + 2;
            } else if (c == '$') {
                Matcher m = DOLLAR_TAG.matcher(text).region(i, n);
                if (m.lookingAt()) {
                    int j = text.indexOf(m.group(), m.end());
                    i = j < 0 ? n : j + m.group().length();
                } else {
                    i++;
                }
            } else {
                if (c == '(')
                    depth++;
                else if (c == ')')
                    depth--;
                else if (c == sep && depth == 0) {
                    add(out, text.substring(start, i), dropEmpty);
                    start = i + 1;
                }
                i++;
            }
        }
        add(out, text.substring(start), dropEmpty);
        return out;
    }

    private static void add(List<String> out, String piece, boolean dropEmpty) {
        piece = piece.trim();
        if (!dropEmpty || !piece.isEmpty())
            out.add(piece);
    }

    /** Number of '?' in s, counted as the driver counts them (quotes not considered). */
    static int marks(String s) {
        int k = 0;
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) == '?')
                k++;
        return k;
    }
}
