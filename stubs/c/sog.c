/*
 * Stand-in for libsog, the game's native engine and renderer, which is not here.
 * Each native method that the Java side calls reports its name and arguments in one
 * line through com.dorrebex.sog.natives.Utils.Print, and does nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void report(JNIEnv *env, const char *format, ...)
{
	va_list args;
	va_start(args, format);
	int length = vsnprintf(NULL, 0, format, args);
	va_end(args);
	char *line = malloc(length + 1);
	va_start(args, format);
	vsnprintf(line, length + 1, format, args);
	va_end(args);
	jclass utils = (*env)->FindClass(env, "com/dorrebex/sog/natives/Utils");
	jmethodID print = (*env)->GetStaticMethodID(env, utils, "Print", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, utils, print, (*env)->NewStringUTF(env, line));
	free(line);
}

/* Reports a method with one string argument, quoted, or null */
static void report_string(JNIEnv *env, const char *method, const char *name, jstring value, const char *rest)
{
	if (value == NULL) {
		report(env, "%s(%s=null%s)", method, name, rest);
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	report(env, "%s(%s=\"%s\"%s)", method, name, chars, rest);
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

/* A native method with no arguments, reported as Class.Method() */
#define NO_ARGUMENTS(class, method) \
	JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_##class##_##method(JNIEnv *env, jclass c) \
	{ report(env, #class "." #method "()"); }

NO_ARGUMENTS(Utils, Register)
NO_ARGUMENTS(Utils, InitAll)
NO_ARGUMENTS(Game, Init)
NO_ARGUMENTS(Game, Render)
NO_ARGUMENTS(Game, Pause)
NO_ARGUMENTS(Game, Resume)
NO_ARGUMENTS(Game, ReloadTextures)
NO_ARGUMENTS(InputMgr, TrackballPush)

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_Utils_SetResolution(JNIEnv *env, jclass c, jint width, jint height)
{ report(env, "Utils.SetResolution(width=%d, height=%d)", width, height); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_FileMgr_SetAppDir(JNIEnv *env, jclass c, jstring dir)
{ report_string(env, "FileMgr.SetAppDir", "dir", dir, ""); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_FileMgr_SetDocDir(JNIEnv *env, jclass c, jstring dir)
{ report_string(env, "FileMgr.SetDocDir", "dir", dir, ""); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_FileMgr_SetApkPath(JNIEnv *env, jclass c, jstring path)
{ report_string(env, "FileMgr.SetApkPath", "path", path, ""); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_InputMgr_TrackballMove(JNIEnv *env, jclass c, jfloat x, jfloat y)
{ report(env, "InputMgr.TrackballMove(x=%g, y=%g)", x, y); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_InputMgr_SetAcceleration(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{ report(env, "InputMgr.SetAcceleration(x=%g, y=%g, z=%g)", x, y, z); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_InputMgr_AddKeyEvent(JNIEnv *env, jclass c, jint event, jint key_mask)
{ report(env, "InputMgr.AddKeyEvent(event=%d, key_mask=%d)", event, key_mask); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_natives_InputMgr_AddTouchEvent(JNIEnv *env, jclass c, jint event, jint id, jint x, jint y)
{ report(env, "InputMgr.AddTouchEvent(event=%d, id=%d, x=%d, y=%d)", event, id, x, y); }

JNIEXPORT void JNICALL Java_com_dorrebex_sog_AsyncHttpRequest_RequestEnded(JNIEnv *env, jclass c, jstring response, jint id)
{
	char rest[32];
	snprintf(rest, sizeof rest, ", id=%d", id);
	report_string(env, "AsyncHttpRequest.RequestEnded", "response", response, rest);
}
