/*
 * Stand-in for the game's native engine, libWelneria.so, which is not rebuilt here. It holds the two
 * natives that the Java side declares and reports each call it gets through android.util.Log under
 * the tag "Welneria", so that a run or a test sees what reached the engine; its loading is reported
 * under "libWelneria".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void report(JNIEnv *env, const char *tag, const char *message)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, tag), (*env)->NewStringUTF(env, message));
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	(*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6);
	report(env, "libWelneria", "stand-in engine loaded");
	return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_welneria_helpers_JSNativeActivity_KeyDow2(JNIEnv *env, jclass cls, jint keyCode, jboolean pressed)
{
	char message[64];
	snprintf(message, sizeof message, "KeyDow2 %d %s", (int) keyCode, pressed ? "true" : "false");
	report(env, "Welneria", message);
}

JNIEXPORT void JNICALL Java_com_welneria_helpers_HTTPHelper_requestCB(JNIEnv *env, jclass cls, jbyteArray response,
		jlong cbF, jlong cbL, jlong cbTH, jlong cbTK)
{
	jsize length = (*env)->GetArrayLength(env, response);
	char *message = malloc(length + 128);
	jbyte *bytes = (*env)->GetByteArrayElements(env, response, NULL);
	snprintf(message, length + 128, "requestCB %.*s %lld %lld %lld %lld", (int) length, (const char *) bytes,
			(long long) cbF, (long long) cbL, (long long) cbTH, (long long) cbTK);
	(*env)->ReleaseByteArrayElements(env, response, bytes, JNI_ABORT);
	report(env, "Welneria", message);
	free(message);
}
