/*
 * Stand-in for the native library snbcmeitv that app.net.NativeBridge loads; the real one is not
 * in the tree. It decodes nothing and holds no text of the app's: a string look-up gives an opaque
 * token made from the id alone, the class registration fills a class's null static String fields
 * with the tokens of its id range, the trust checks hand on to the platform's default trust
 * manager (snbcmeitv.DefaultTrust), the interceptor call proceeds with the chain's own request,
 * and the other calls do the plainest thing that lets their callers run.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

#define TOKEN_LENGTH 10

/* "t" followed by nine hex digits of a bijective mix of the id: one fixed length, one token per id. */
static void token(jint id, char out[TOKEN_LENGTH + 1]) {
    uint32_t mixed = ((uint32_t) id * 2654435761u) ^ 0x5bd1e995u;
    snprintf(out, TOKEN_LENGTH + 1, "t%09x", mixed);
}

static jstring lookup(JNIEnv *env, jclass cls, jint id) {
    char text[TOKEN_LENGTH + 1];
    token(id, text);
    return (*env)->NewStringUTF(env, text);
}

/* Sets the class's static String fields that are still null, in declaration order, to the tokens of firstId..lastId. */
static void registerClass(JNIEnv *env, jclass cls, jclass target, jint firstId, jint lastId) {
    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jclass fieldClass = (*env)->FindClass(env, "java/lang/reflect/Field");
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getDeclaredFields = (*env)->GetMethodID(env, classClass, "getDeclaredFields", "()[Ljava/lang/reflect/Field;");
    jmethodID getModifiers = (*env)->GetMethodID(env, fieldClass, "getModifiers", "()I");
    jmethodID getType = (*env)->GetMethodID(env, fieldClass, "getType", "()Ljava/lang/Class;");
    jobjectArray fields = (*env)->CallObjectMethod(env, target, getDeclaredFields);
    if ((*env)->ExceptionCheck(env)) return;
    jint count = (*env)->GetArrayLength(env, fields);
    jint id = firstId;
    for (jint i = 0; i < count && id <= lastId; i++) {
        jobject field = (*env)->GetObjectArrayElement(env, fields, i);
        jint modifiers = (*env)->CallIntMethod(env, field, getModifiers);
        jobject type = (*env)->CallObjectMethod(env, field, getType);
        if ((modifiers & 0x0008) && (*env)->IsSameObject(env, type, stringClass)) {
            jfieldID fieldId = (*env)->FromReflectedField(env, field);
            jobject value = (*env)->GetStaticObjectField(env, target, fieldId);
            if (value == NULL) {
                jstring text = lookup(env, cls, id++);
                (*env)->SetStaticObjectField(env, target, fieldId, text);
                (*env)->DeleteLocalRef(env, text);
            } else {
                (*env)->DeleteLocalRef(env, value);
            }
        }
        (*env)->DeleteLocalRef(env, type);
        (*env)->DeleteLocalRef(env, field);
    }
}

/* Hands a trust check on to snbcmeitv.DefaultTrust; a CertificateException stays pending for the caller. */
static void checkTrusted(JNIEnv *env, jobjectArray chain, jstring authType, jstring host, jobject extensions, const char *method) {
    jclass trust = (*env)->FindClass(env, "snbcmeitv/DefaultTrust");
    if (trust == NULL) return;
    jmethodID check = (*env)->GetStaticMethodID(env, trust, method,
        "([Ljava/security/cert/X509Certificate;Ljava/lang/String;Ljava/lang/String;Landroid/net/http/X509TrustManagerExtensions;)V");
    if (check == NULL) return;
    (*env)->CallStaticVoidMethod(env, trust, check, chain, authType, host, extensions);
}

static void checkServerTrusted(JNIEnv *env, jclass cls, jobjectArray chain, jstring authType, jstring host, jobject extensions) {
    checkTrusted(env, chain, authType, host, extensions, "checkServerTrusted");
}

static void checkClientTrusted(JNIEnv *env, jclass cls, jobjectArray chain, jstring authType, jstring host, jobject extensions) {
    checkTrusted(env, chain, authType, host, extensions, "checkClientTrusted");
}

static jobjectArray acceptedIssuers(JNIEnv *env, jclass cls) {
    jclass trust = (*env)->FindClass(env, "snbcmeitv/DefaultTrust");
    if (trust == NULL) return NULL;
    jmethodID issuers = (*env)->GetStaticMethodID(env, trust, "acceptedIssuers", "()[Ljava/security/cert/X509Certificate;");
    if (issuers == NULL) return NULL;
    return (*env)->CallStaticObjectMethod(env, trust, issuers);
}

/* Proceeds with the chain's own request; on a pending exception returns NULL so the IOException reaches the caller. */
static jobject proceed(JNIEnv *env, jclass cls, jobject chain) {
    jclass chainClass = (*env)->FindClass(env, "okhttp3/Interceptor$Chain");
    if (chainClass == NULL) return NULL;
    jmethodID request = (*env)->GetMethodID(env, chainClass, "request", "()Lokhttp3/Request;");
    jmethodID proceedWith = (*env)->GetMethodID(env, chainClass, "proceed", "(Lokhttp3/Request;)Lokhttp3/Response;");
    jobject current = (*env)->CallObjectMethod(env, chain, request);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (*env)->CallObjectMethod(env, chain, proceedWith, current);
}

static jint delayMillis(JNIEnv *env, jclass cls) { return 60000; }
static jint zero(JNIEnv *env, jclass cls) { return 0; }
static jboolean no(JNIEnv *env, jclass cls) { return JNI_FALSE; }
static jboolean noForEvent(JNIEnv *env, jclass cls, jobject event) { return JNI_FALSE; }
static jobject none(JNIEnv *env, jclass cls) { return NULL; }
static jobject noneForText(JNIEnv *env, jclass cls, jstring text) { return NULL; }
static void nothing(JNIEnv *env, jclass cls) { }
static void nothingFor(JNIEnv *env, jclass cls, jobject argument) { }
static void nothingForMode(JNIEnv *env, jclass cls, jint mode) { }
static void nothingForPair(JNIEnv *env, jclass cls, jstring name, jstring value) { }

static JNINativeMethod methods[] = {
    {"_____313", "(Ljava/lang/String;)[B", (void *) noneForText},
    {"_____314", "(Landroid/app/Activity;)V", (void *) nothingFor},
    {"_____310", "()V", (void *) nothing},
    {"____9", "()V", (void *) nothing},
    {"_____312", "()Z", (void *) no},
    {"_______267", "()Z", (void *) no},
    {"_____309", "()I", (void *) delayMillis},
    {"_______264", "()I", (void *) delayMillis},
    {"____8", "()I", (void *) zero},
    {"____7", "(I)Ljava/lang/String;", (void *) lookup},
    {"______292", "()Ljava/lang/String;", (void *) none},
    {"____12", "()V", (void *) nothing},
    {"____14", "()V", (void *) nothing},
    {"____10", "()[B", (void *) none},
    {"_______266", "(Ljava/lang/String;Ljava/lang/String;)V", (void *) nothingForPair},
    {"_______268", "(Ljava/lang/Object;)Ljava/lang/Object;", (void *) proceed},
    {"____11", "(I)V", (void *) nothingForMode},
    {"______291", "(Ljavax/net/ssl/HttpsURLConnection;)V", (void *) nothingFor},
    {"_______265", "()[Ljava/security/cert/X509Certificate;", (void *) acceptedIssuers},
    {"_______269", "([Ljava/security/cert/X509Certificate;Ljava/lang/String;Ljava/lang/String;Landroid/net/http/X509TrustManagerExtensions;)V", (void *) checkServerTrusted},
    {"______290", "([Ljava/security/cert/X509Certificate;Ljava/lang/String;Ljava/lang/String;Landroid/net/http/X509TrustManagerExtensions;)V", (void *) checkClientTrusted},
    {"_____308", "()Landroid/net/http/X509TrustManagerExtensions;", (void *) none},
    {"______289", "(Ljava/lang/String;)Ljavax/net/ssl/SSLSocketFactory;", (void *) noneForText},
    {"_____311", "(Landroid/view/MotionEvent;)Z", (void *) noForEvent},
    {"____13", "(Ljava/lang/Class;II)V", (void *) registerClass},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass bridge = (*env)->FindClass(env, "app/net/NativeBridge");
    if (bridge == NULL) return JNI_ERR;
    if ((*env)->RegisterNatives(env, bridge, methods, sizeof(methods) / sizeof(methods[0])) != 0) return JNI_ERR;
    return JNI_VERSION_1_6;
}
