/*
 * Stand-in for the game's native half (the C++ game and engine are not here). It implements every
 * native method that src/main declares and reports each call, with its arguments, through
 * android.util.Log (tag NativeGame), so the host's log shows what the game was told.
 * getNativeBool/Int/String answer false, 0 and "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

static void report(JNIEnv *env, const char *fmt, ...) {
    char message[2048];
    va_list args;
    va_start(args, fmt);
    vsnprintf(message, sizeof(message), fmt, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        return;
    }
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "NativeGame");
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, log);
}

/* Copies a Java string into buf; a null string reads as "null". */
static const char *chars(JNIEnv *env, jstring value, char *buf, size_t size) {
    if (value == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *utf = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buf, size, "%s", utf);
    (*env)->ReleaseStringUTFChars(env, value, utf);
    return buf;
}

#define BOOL(b) ((b) ? "true" : "false")

JNIEXPORT void JNICALL Java_com_ralvemex_lib_PlatformBridge_callNativeVoid(
        JNIEnv *env, jclass cls, jstring module, jint version, jstring params) {
    char m[256], p[1024];
    report(env, "callNativeVoid(%s, %d, %s)", chars(env, module, m, sizeof m), version,
           chars(env, params, p, sizeof p));
}

JNIEXPORT jboolean JNICALL Java_com_ralvemex_lib_PlatformBridge_getNativeBool(
        JNIEnv *env, jclass cls, jstring module, jint version, jstring params) {
    char m[256], p[1024];
    report(env, "getNativeBool(%s, %d, %s)", chars(env, module, m, sizeof m), version,
           chars(env, params, p, sizeof p));
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_ralvemex_lib_PlatformBridge_getNativeInt(
        JNIEnv *env, jclass cls, jstring module, jint version, jstring params) {
    char m[256], p[1024];
    report(env, "getNativeInt(%s, %d, %s)", chars(env, module, m, sizeof m), version,
           chars(env, params, p, sizeof p));
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_ralvemex_lib_PlatformBridge_getNativeString(
        JNIEnv *env, jclass cls, jstring module, jint version, jstring params) {
    char m[256], p[1024];
    report(env, "getNativeString(%s, %d, %s)", chars(env, module, m, sizeof m), version,
           chars(env, params, p, sizeof p));
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_ralvemex_lib_ads_AdsGroupController_initNative(JNIEnv *env, jclass cls) {
    report(env, "initNative()");
}

JNIEXPORT void JNICALL Java_com_ralvemex_lib_GameService_onPlatformUploadScoreFinished(
        JNIEnv *env, jclass cls, jstring leaderboardId, jlong score, jboolean isBest) {
    char l[256];
    report(env, "onPlatformUploadScoreFinished(%s, %lld, %s)", chars(env, leaderboardId, l, sizeof l),
           (long long) score, BOOL(isBest));
}

JNIEXPORT void JNICALL Java_com_ralvemex_lib_GameService_onPlatformUploadAchievementFinished(
        JNIEnv *env, jclass cls, jstring achievementId, jboolean isFinish) {
    char a[256];
    report(env, "onPlatformUploadAchievementFinished(%s, %s)", chars(env, achievementId, a, sizeof a),
           BOOL(isFinish));
}

JNIEXPORT void JNICALL Java_com_ralvemex_lib_purchase_PurchaseManager_onPlatformPayResult(
        JNIEnv *env, jclass cls, jint uid, jboolean success, jboolean isContinuePay, jstring message) {
    char msg[1024];
    report(env, "onPlatformPayResult(%d, %s, %s, %s)", uid, BOOL(success), BOOL(isContinuePay),
           chars(env, message, msg, sizeof msg));
}

JNIEXPORT void JNICALL Java_com_ralvemex_lib_purchase_PurchaseManager_responseOfPlatformNotConsumedPurchaseInfos(
        JNIEnv *env, jclass cls, jint payoffCount, jstring jsonNotConsumedGoods) {
    char goods[1024];
    report(env, "responseOfPlatformNotConsumedPurchaseInfos(%d, %s)", payoffCount,
           chars(env, jsonNotConsumedGoods, goods, sizeof goods));
}
