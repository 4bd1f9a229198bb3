/*
 * Stand-in for libgame, the native game, which is not rebuilt here. It implements each native
 * method that the Java side declares, and writes what reached it to the Android log (tag "game"),
 * such as "toPayResult 0".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, jstring text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), text);
}

static void logCode(JNIEnv *env, const char *name, jint code) {
	char text[64];
	snprintf(text, sizeof text, "%s %d", name, (int) code);
	logLine(env, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_toPayResult(JNIEnv *env, jclass cls, jint result) {
	logCode(env, "toPayResult", result);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_cocos2dQuit(JNIEnv *env, jclass cls, jint code) {
	logCode(env, "cocos2dQuit", code);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeSetEditTextDialogResult(JNIEnv *env, jclass cls,
		jbyteArray bytes) {
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID decode = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
	jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	jobject text = (*env)->NewObject(env, string, decode, bytes, (*env)->NewStringUTF(env, "UTF-8"));
	jstring prefix = (*env)->NewStringUTF(env, "nativeSetEditTextDialogResult ");
	logLine(env, (*env)->CallObjectMethod(env, prefix, concat, text));
}
