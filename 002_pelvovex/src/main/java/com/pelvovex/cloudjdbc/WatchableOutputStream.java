package com.pelvovex.cloudjdbc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Buffers bytes for a Blob or Clob and pushes them into the owning result set row only on close;
 * write(int) discards single bytes.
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
        // beginIndex is added to the length, but only the chunks in writeArray are copied, so the
        // tail beyond the written bytes stays zero.
        totalLength += beginIndex;
        watcher_byte = new byte[totalLength];
        int watcher_byte_index = 0;
        for (int i = 0; i < writeArray.size(); i++) {
            System.arraycopy(writeArray.get(i), 0, watcher_byte, watcher_byte_index, writeArray.get(i).length);
            watcher_byte_index += writeArray.get(i).length;
        }
        try {
            // If neither watcher was set, the Clob branch runs with a null watcher_clob.
            if (watcher_blob != null) {
                watcher_blob.setBinaryData(watcher_byte);
                // The row is updated only after the data is set, so updateRow sends the assembled
                // bytes.
                watcher_blob.getBlobRS().updateBlob(watcher_blob.getColNum(), watcher_blob);
                watcher_blob.getBlobRS().updateRow();
            } else {
                watcher_clob.setCharData(watcher_byte);
                watcher_clob.getClobRS().updateClob(watcher_clob.getColNum(), watcher_clob);
                watcher_clob.getClobRS().updateRow();
            }
        } catch (SQLException e) {
            e.printStackTrace();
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
        try {
            // A full-array write is buffered until close; a partial write goes straight to the
            // Blob instead.
            if (pos == 0 && len == writebytes.length) {
                write(writebytes);
            } else {
                byte[] newbyte = null;
                // Grows the array when the slice does not fit after beginIndex, keeping the first
                // beginIndex bytes. Example: length 10, beginIndex 4, len 8 gives a new array of
                // 12.
                if (len > (watcher_byte.length - beginIndex)) {
                    newbyte = new byte[len + beginIndex];
                    if (beginIndex > 0) {
                        System.arraycopy(watcher_byte, 0, newbyte, 0, beginIndex);
                    }
                    System.arraycopy(writebytes, pos, newbyte, beginIndex, len);
                } else {
                    newbyte = watcher_byte;
                    System.arraycopy(writebytes, pos, newbyte, beginIndex, len);
                }
                watcher_blob.updateBlob(newbyte);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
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

    }
}
