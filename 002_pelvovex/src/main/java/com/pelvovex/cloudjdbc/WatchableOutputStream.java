package com.pelvovex.cloudjdbc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Buffers bytes for a Blob or Clob and pushes them into the owning result set row only on close.
 */
class WatchableOutputStream extends ByteArrayOutputStream {

    private Blob watcher_blob;
    private Clob watcher_clob;

    private byte[] watcher_byte;
    private ArrayList<byte[]> writeArray = new ArrayList<byte[]>();
    int totalLength;
    int beginIndex;

    @Override
    public void close() throws IOException {
        // The value's bytes before the 1-based beginIndex are kept, then the written chunks follow.
        byte[] kept = new byte[0];
        try {
            if (beginIndex > 1) {
                kept = watcher_blob != null ? watcher_blob.getBytes(1, beginIndex - 1)
                        : watcher_clob.getSubString(1, beginIndex - 1).getBytes();
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
        watcher_byte = new byte[kept.length + totalLength];
        System.arraycopy(kept, 0, watcher_byte, 0, kept.length);
        int watcher_byte_index = kept.length;
        for (int i = 0; i < writeArray.size(); i++) {
            System.arraycopy(writeArray.get(i), 0, watcher_byte, watcher_byte_index, writeArray.get(i).length);
            watcher_byte_index += writeArray.get(i).length;
        }
        try {
            // If neither watcher was set, the Clob branch runs with a null watcher_clob. A LOB not
            // read from a result set only keeps the data.
            if (watcher_blob != null) {
                watcher_blob.setBinaryData(watcher_byte);
                // The row is updated only after the data is set, so updateRow sends the assembled
                // bytes.
                if (watcher_blob.getBlobRS() != null) {
                    watcher_blob.getBlobRS().updateBlob(watcher_blob.getColNum(), watcher_blob);
                    watcher_blob.getBlobRS().updateRow();
                }
            } else {
                watcher_clob.setCharData(watcher_byte);
                if (watcher_clob.getClobRS() != null) {
                    watcher_clob.getClobRS().updateClob(watcher_clob.getColNum(), watcher_clob);
                    watcher_clob.getClobRS().updateRow();
                }
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
        super.close();
    }

    void setWatcher(Blob bb, int index) {
        watcher_blob = bb;
        this.beginIndex = index;
    }

    void setWatcher(Clob cc, int index) {
        watcher_clob = cc;
        // For a Clob an index of 0 or 1 leaves beginIndex at its previous value.
        if (index > 1) {
            this.beginIndex = index;
        }
    }

    public void write(byte[] writebytes, int pos, int len) {
        // Every write is buffered until close; a slice is copied like a whole array.
        writeArray.add(Arrays.copyOfRange(writebytes, pos, pos + len));
        totalLength += len;
    }

    public void write(byte[] writeBytes) throws IOException {
        int tempLen = writeBytes.length;
        // Copies the input so later changes by the caller do not alter the buffered chunk.
        byte[] temp = new byte[tempLen];
        System.arraycopy(writeBytes, 0, temp, 0, tempLen);
        totalLength += tempLen;
        writeArray.add(temp);
    }

    @Override
    public void write(int i) {
        write(new byte[]{(byte) i}, 0, 1);
    }
}
