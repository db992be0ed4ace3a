package com.pelvovex.cloudjdbc;

/**
 * Cipher state of one direction of an SSL connection; the native library xgssl reads and writes it.
 */
public class TurningComputer {
    /** xorshift128+ generator state, seeded by SSL.init_key and SSL.encrypt_conn. */
    long s0;
    long s1;
    /** Current keystream word and how many of its 8 bytes are used. */
    long word;
    /**
     * Starting at 8 marks every byte of word as used, so no stale keystream byte is taken before a
     * fresh word is drawn.
     */
    int used = 8;
}
