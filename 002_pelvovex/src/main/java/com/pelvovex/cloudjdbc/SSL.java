/*
 * Declares static native methods whose bodies come from a native library; main loads that library
 * by name, then calls getKey once.
 */
package com.pelvovex.cloudjdbc;

public class SSL {
    public static native byte[] getKey(String password);
    public static  native  byte[] encrypt_conn(ConnectionIO conn, String password, int encrypt_type);
    public static  native  void init_key(TurningComputer turningComputer_remote, TurningComputer turningComputer_local, byte[] key);
    public static  native  byte[] encrypt_decrypt_buff(TurningComputer turningComputer_remote, byte[] msg_in, int encrypt_decrypt);
    public static void main(String[] args) {
        // Loading must precede any native call, or the JVM throws UnsatisfiedLinkError.
        System.loadLibrary("xgssl");
        getKey("sysdba");
    }

}
