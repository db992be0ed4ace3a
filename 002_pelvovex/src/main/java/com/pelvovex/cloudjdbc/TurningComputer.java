package com.pelvovex.cloudjdbc;

/**
 * Cipher state of one direction of an SSL connection; the native library xgssl reads and writes it.
 */
public class TurningComputer {
}
