/*
 * Collects characters written through the Writer API in a StringBuffer and hands them to the Clob
 * only on close. If that Clob was read from a result set, close then updates its column and row
 * there. setWatcher has to run before any write or close: it can seed the buffer with the Clob's
 * existing characters before the start position, and close uses the Clob it stores.
 */
package com.pelvovex.cloudjdbc;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;

class WatchableWriter extends Writer {

    private StringBuffer watcher_char_buffer = new StringBuffer();

    private Clob watcher_clob;

    long beginIndex;

    @Override
    public void close() throws IOException {
        try {
            watcher_clob.writerClosed(watcher_char_buffer.toString().toCharArray());
            // A Clob not read from a result set only keeps the data.
            if (watcher_clob.getClobRS() != null) {
                watcher_clob.getClobRS().updateClob(watcher_clob.getColNum(), watcher_clob);
                watcher_clob.getClobRS().updateRow();
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * index is 1-based and the characters before it are kept, so index 4 over "abcdef" seeds the
     * buffer with "abc"; 0 or 1 keeps nothing.
     */
    void setWatcher(java.sql.Clob clob, long index) {
        watcher_clob = (Clob) clob;
        if (index != 0) {
            watcher_char_buffer.append(watcher_clob.getCharData().substring(0, (int)index - 1));
        }
        beginIndex = index;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public void write(char[] chars, int pos, int len) throws IOException {
        new String(chars);
        try {
            // A whole array goes through write(String); a slice is copied first so only chars pos
            // to pos + len - 1 are buffered.
            if (pos == 0 && len == chars.length) {
                write(new String(chars));
            } else {
                char[] copy_char = new char[len];
                System.arraycopy(chars, pos, copy_char, 0, len);
                new String(copy_char);
                watcher_char_buffer.append(copy_char);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void write(char[] chars) throws IOException {
        write(chars, 0, chars.length);
    }

    public void write(String writeStr) throws IOException {
        watcher_char_buffer.append(writeStr);
    }

    public String getWriterString() {
        return watcher_char_buffer.toString();
    }
}
