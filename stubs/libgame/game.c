/* Stand-in for the game's native library (libgame): not the game. Each native
 * method that the Java side calls hands its name and arguments to
 * android.util.Log under the tag "game", and does nothing else. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jstring arg, const char *more)
{
	const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
	char line[512];
	snprintf(line, sizeof line, "%s %s%s", name, more, text ? text : "");
	if (text)
		(*env)->ReleaseStringUTFChars(env, arg, text);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_cn_allerix_basketball_ShopJni_ReadRechargeData(JNIEnv *env, jclass cls, jint goods_index, jstring cp_order)
{
	char goods[16];
	snprintf(goods, sizeof goods, "%d ", (int) goods_index);
	say(env, "ReadRechargeData", cp_order, goods);
}

JNIEXPORT void JNICALL Java_cn_allerix_basketball_ShopJni_SendUid(JNIEnv *env, jclass cls, jstring uid)
{
	say(env, "SendUid", uid, "");
}

JNIEXPORT void JNICALL Java_cn_allerix_basketball_ShopJni_webView(JNIEnv *env, jclass cls)
{
	say(env, "webView", NULL, "");
}

JNIEXPORT void JNICALL Java_cn_allerix_basketball_getImei_NativeGetImei(JNIEnv *env, jobject self, jstring str)
{
	say(env, "NativeGetImei", str, "");
}

JNIEXPORT void JNICALL Java_cn_allerix_basketball_getImei_ShareSucceed(JNIEnv *env, jobject self)
{
	say(env, "ShareSucceed", NULL, "");
}
