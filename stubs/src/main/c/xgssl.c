/*
 * Stand-in for the native library "xgssl" of the database under test's SSL option (the real one
 * can't be had). It implements the four natives of com.pelvovex.cloudjdbc.SSL with a simple cipher
 * of its own; com.pelvovex.stub.SslCipher is its Java twin on the stand-in server's side.
 *
 * - getKey(password): 32-byte key. FNV-1a (64 bit) over the password's UTF-16 units, then for each
 *   8-byte word i (big-endian) 1000 rounds of h = mix(h + i + GOLDEN) (mix = splitmix64 finaliser).
 * - init_key(read, send, key): seeds the two TurningComputer states (xorshift128+) from the key:
 *   s0 = mix(k0 ^ label), s1 = mix(k1 ^ ~label), k0/k1 = key bytes 0..15 / 16..31 folded; label is
 *   S2C for the read state (server to client) and C2S for the send state (client to server).
 * - encrypt_conn(conn, connectString, len): mixes the server's public and trail keys (read through
 *   conn.getPublic_key()/getTrail_key()) into both states: s0 = mix(s0 ^ fold(public)),
 *   s1 = mix(s1 ^ fold(trail)); then returns int32 N (big-endian, plain) followed by N bytes: the
 *   first len chars of the connect string (UTF-8) plus a 0x00 terminator, encrypted with the send
 *   state.
 * - encrypt_decrypt_buff(state, msg, n): XORs the first n bytes of msg (all of it if n is out of
 *   range) with the state's keystream and returns them as a new array; the same call encrypts and
 *   decrypts. The keystream is the generator's 64-bit outputs, low byte first.
 *
 * Built by stubs/pom.xml with gcc into stubs/target/native/libxgssl.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define GOLDEN 0x9e3779b97f4a7c15ULL
#define LABEL_C2S 0x0101010101010101ULL
#define LABEL_S2C 0x0202020202020202ULL

static uint64_t mix(uint64_t x) {
    x ^= x >> 30;
    x *= 0xbf58476d1ce4e5b9ULL;
    x ^= x >> 27;
    x *= 0x94d049bb133111ebULL;
    x ^= x >> 31;
    return x;
}

static uint64_t be64(const jbyte *b) {
    uint64_t v = 0;
    for (int i = 0; i < 8; i++) {
        v = (v << 8) | (uint8_t) b[i];
    }
    return v;
}

/* fold(b[0..n)) for n a multiple of 8: h = mix(h ^ word) over the big-endian words. */
static uint64_t fold(const jbyte *b, int n) {
    uint64_t h = 0;
    for (int i = 0; i + 8 <= n; i += 8) {
        h = mix(h ^ be64(b + i));
    }
    return h;
}

typedef struct {
    jfieldID s0, s1, word, used;
} state_ids;

static int state_fields(JNIEnv *env, jobject t, state_ids *ids) {
    jclass c = (*env)->GetObjectClass(env, t);
    ids->s0 = (*env)->GetFieldID(env, c, "s0", "J");
    ids->s1 = (*env)->GetFieldID(env, c, "s1", "J");
    ids->word = (*env)->GetFieldID(env, c, "word", "J");
    ids->used = (*env)->GetFieldID(env, c, "used", "I");
    return ids->s0 && ids->s1 && ids->word && ids->used;
}

static void seed(JNIEnv *env, jobject t, uint64_t s0, uint64_t s1) {
    state_ids ids;
    if (!state_fields(env, t, &ids)) {
        return;
    }
    if (s0 == 0 && s1 == 0) {
        s1 = 1;
    }
    (*env)->SetLongField(env, t, ids.s0, (jlong) s0);
    (*env)->SetLongField(env, t, ids.s1, (jlong) s1);
    (*env)->SetLongField(env, t, ids.word, 0);
    (*env)->SetIntField(env, t, ids.used, 8);
}

/* XORs buf[0..n) with the keystream of state t and stores the advanced state back. */
static void xor_stream(JNIEnv *env, jobject t, jbyte *buf, jsize n) {
    state_ids ids;
    if (!state_fields(env, t, &ids)) {
        return;
    }
    uint64_t s0 = (uint64_t) (*env)->GetLongField(env, t, ids.s0);
    uint64_t s1 = (uint64_t) (*env)->GetLongField(env, t, ids.s1);
    uint64_t word = (uint64_t) (*env)->GetLongField(env, t, ids.word);
    jint used = (*env)->GetIntField(env, t, ids.used);
    for (jsize i = 0; i < n; i++) {
        if (used >= 8) {
            uint64_t x = s0, y = s1;
            s0 = y;
            x ^= x << 23;
            s1 = x ^ y ^ (x >> 17) ^ (y >> 26);
            word = s1 + y;
            used = 0;
        }
        buf[i] ^= (jbyte) (word >> (8 * used));
        used++;
    }
    (*env)->SetLongField(env, t, ids.s0, (jlong) s0);
    (*env)->SetLongField(env, t, ids.s1, (jlong) s1);
    (*env)->SetLongField(env, t, ids.word, (jlong) word);
    (*env)->SetIntField(env, t, ids.used, used);
}

JNIEXPORT jbyteArray JNICALL Java_com_pelvovex_cloudjdbc_SSL_getKey(JNIEnv *env, jclass cls, jstring password) {
    uint64_t h = 0xcbf29ce484222325ULL;
    if (password != NULL) {
        jsize n = (*env)->GetStringLength(env, password);
        const jchar *chars = (*env)->GetStringChars(env, password, NULL);
        for (jsize i = 0; i < n; i++) {
            h ^= chars[i];
            h *= 0x100000001b3ULL;
        }
        (*env)->ReleaseStringChars(env, password, chars);
    }
    jbyte key[32];
    for (int i = 0; i < 4; i++) {
        for (int r = 0; r < 1000; r++) {
            h = mix(h + (uint64_t) i + GOLDEN);
        }
        for (int j = 0; j < 8; j++) {
            key[i * 8 + j] = (jbyte) (h >> (56 - 8 * j));
        }
    }
    jbyteArray out = (*env)->NewByteArray(env, 32);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, 32, key);
    }
    return out;
}

JNIEXPORT void JNICALL Java_com_pelvovex_cloudjdbc_SSL_init_1key(JNIEnv *env, jclass cls, jobject remote,
        jobject local, jbyteArray key) {
    jbyte k[32] = {0};
    jsize n = (*env)->GetArrayLength(env, key);
    (*env)->GetByteArrayRegion(env, key, 0, n < 32 ? n : 32, k);
    uint64_t k0 = fold(k, 16), k1 = fold(k + 16, 16);
    seed(env, remote, mix(k0 ^ LABEL_S2C), mix(k1 ^ ~LABEL_S2C));
    seed(env, local, mix(k0 ^ LABEL_C2S), mix(k1 ^ ~LABEL_C2S));
}

/* Reads the 32-byte array returned by conn.<getter>() and folds it. */
static uint64_t conn_key(JNIEnv *env, jobject conn, const char *getter) {
    jbyte b[32] = {0};
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, conn), getter, "()[B");
    jbyteArray arr = m ? (jbyteArray) (*env)->CallObjectMethod(env, conn, m) : NULL;
    if (arr != NULL) {
        jsize n = (*env)->GetArrayLength(env, arr);
        (*env)->GetByteArrayRegion(env, arr, 0, n < 32 ? n : 32, b);
    }
    return fold(b, 32);
}

static jobject conn_state(JNIEnv *env, jobject conn, const char *name) {
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, conn), name,
            "Lcom/pelvovex/cloudjdbc/TurningComputer;");
    return f ? (*env)->GetObjectField(env, conn, f) : NULL;
}

static void rekey(JNIEnv *env, jobject t, uint64_t pub, uint64_t trail) {
    state_ids ids;
    if (t == NULL || !state_fields(env, t, &ids)) {
        return;
    }
    uint64_t s0 = (uint64_t) (*env)->GetLongField(env, t, ids.s0);
    uint64_t s1 = (uint64_t) (*env)->GetLongField(env, t, ids.s1);
    seed(env, t, mix(s0 ^ pub), mix(s1 ^ trail));
}

JNIEXPORT jbyteArray JNICALL Java_com_pelvovex_cloudjdbc_SSL_encrypt_1conn(JNIEnv *env, jclass cls, jobject conn,
        jstring connectString, jint len) {
    uint64_t pub = conn_key(env, conn, "getPublic_key");
    uint64_t trail = conn_key(env, conn, "getTrail_key");
    jobject send = conn_state(env, conn, "turing_send");
    rekey(env, conn_state(env, conn, "turing_read"), pub, trail);
    rekey(env, send, pub, trail);
    if (send == NULL) {
        return NULL;
    }

    jsize chars = (*env)->GetStringLength(env, connectString);
    if (len < 0 || len > chars) {
        len = chars;
    }
    /* Modified UTF-8 takes at most 3 bytes per UTF-16 unit. */
    jbyte *buf = calloc((size_t) len * 3 + 5, 1);
    if (buf == NULL) {
        return NULL;
    }
    (*env)->GetStringUTFRegion(env, connectString, 0, len, (char *) buf + 4);
    jsize n = (jsize) strlen((char *) buf + 4) + 1; /* with the 0x00 terminator */
    xor_stream(env, send, buf + 4, n);
    buf[0] = (jbyte) (n >> 24);
    buf[1] = (jbyte) (n >> 16);
    buf[2] = (jbyte) (n >> 8);
    buf[3] = (jbyte) n;
    jbyteArray out = (*env)->NewByteArray(env, n + 4);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, n + 4, buf);
    }
    free(buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_pelvovex_cloudjdbc_SSL_encrypt_1decrypt_1buff(JNIEnv *env, jclass cls,
        jobject t, jbyteArray msg, jint count) {
    jsize n = (*env)->GetArrayLength(env, msg);
    if (count >= 0 && count < n) {
        n = count;
    }
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out == NULL) {
        return NULL;
    }
    jbyte *buf = (*env)->GetByteArrayElements(env, out, NULL);
    (*env)->GetByteArrayRegion(env, msg, 0, n, buf);
    xor_stream(env, t, buf, n);
    (*env)->ReleaseByteArrayElements(env, out, buf, 0);
    return out;
}
