package com.pelvovex.cloudjdbc;

/**
 * Callback for a WatchableWriter that has been closed.
 */
interface WriterWatcher {

    /**
     * This WatchableWriter object has been closed.
     * @param writer a WatchableWriter object whose characters have been
     *     received when the write stream is closed.
     */
    void writerClosed(WatchableWriter writer);
}
