/*
 * Stand-in for the game's native side (libgame): the JNI function of every native callback of the
 * Java layer. Each reports its name and arguments as one line on System.out, and nothing else.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Copies a Java string into buf as UTF-8, "null" for a null reference. */
static const char *text(JNIEnv *env, jstring str, char *buf, size_t size) {
	if (str == NULL) {
		snprintf(buf, size, "null");
	} else {
		const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
		snprintf(buf, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, str, chars);
	}
	return buf;
}

JNIEXPORT void JNICALL Java_com_pelranor_common_AndroidApiSdk_nativeCallBackPayResult(
		JNIEnv *env, jclass cls, jint result, jstring msg) {
	char line[1024], m[900];
	snprintf(line, sizeof line, "nativeCallBackPayResult(%d, %s)", result, text(env, msg, m, sizeof m));
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_pelranor_common_AndroidApiSdk_nativeCallBackSdkLogin(
		JNIEnv *env, jclass cls, jint result, jstring mac, jstring token, jstring session, jint type) {
	char line[1024], a[300], b[300], c[300];
	snprintf(line, sizeof line, "nativeCallBackSdkLogin(%d, %s, %s, %s, %d)", result,
			text(env, mac, a, sizeof a), text(env, token, b, sizeof b), text(env, session, c, sizeof c), type);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_pelranor_common_YeePay_nativeCallBackShowYeePay(
		JNIEnv *env, jclass cls, jint price, jstring name, jint single) {
	char line[1024], n[900];
	snprintf(line, sizeof line, "nativeCallBackShowYeePay(%d, %s, %d)", price, text(env, name, n, sizeof n), single);
	report(env, line);
}
