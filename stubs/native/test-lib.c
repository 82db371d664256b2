/*
 * Stand-in for the app's native library libtest-lib.so, which can't be had here. It answers
 * TestHelper's two keys with values of its own: gdk() keys the profiles database (whose SQLCipher
 * stand-in opens it unencrypted) and gck() the app's own files. The build compiles it with the
 * machine's gcc into app/target/native/.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_evnetec_sksplus_data_util_TestHelper_gck(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "sksplus-host-stand-in-file-key");
}

JNIEXPORT jstring JNICALL Java_com_evnetec_sksplus_data_util_TestHelper_gdk(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "sksplus-host-stand-in-database-key");
}
