/*
 * The native library "app": ProjectSettings.getSecrets() returns the values of the settings
 * file named by the system property "chadio.settings", one "key=value" line per entry, in the
 * order of the file. Blank lines and lines starting with '#' are skipped. The array has at least
 * eight entries; missing ones are empty.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MIN_ENTRIES 8
#define MAX_ENTRIES 32
#define MAX_LINE 1024

static jobjectArray fail(JNIEnv *env, const char *message)
{
    jclass error = (*env)->FindClass(env, "java/lang/IllegalStateException");
    (*env)->ThrowNew(env, error, message);
    return NULL;
}

JNIEXPORT jobjectArray JNICALL
Java_com_norvemex_chadio_constant_ProjectSettings_getSecrets(JNIEnv *env, jclass clazz)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "chadio.settings");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    if (path == NULL) {
        return fail(env, "system property chadio.settings is not set");
    }

    const char *file_name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(file_name, "r");
    (*env)->ReleaseStringUTFChars(env, path, file_name);
    if (file == NULL) {
        return fail(env, "settings file named by chadio.settings can't be read");
    }

    char values[MAX_ENTRIES][MAX_LINE];
    char line[MAX_LINE];
    int count = 0;
    while (count < MAX_ENTRIES && fgets(line, sizeof line, file) != NULL) {
        line[strcspn(line, "\r\n")] = '\0';
        char *separator = strchr(line, '=');
        if (line[0] == '#' || separator == NULL) {
            continue;
        }
        strcpy(values[count++], separator + 1);
    }
    fclose(file);

    int size = count < MIN_ENTRIES ? MIN_ENTRIES : count;
    jobjectArray result = (*env)->NewObjectArray(env, size,
            (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < size; i++) {
        jstring value = (*env)->NewStringUTF(env, i < count ? values[i] : "");
        (*env)->SetObjectArrayElement(env, result, i, value);
        (*env)->DeleteLocalRef(env, value);
    }
    return result;
}
