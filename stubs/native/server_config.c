/*
 * Stand-in for the app's "server_config" native library (JNI), which held the server locations that
 * SollaLixApplication reads through its seven native getters. The original library can't be had.
 * This one answers from the environment, so that every URL points at the local content stand-in
 * (stubs/server) on this machine:
 *   FLYERS_SERVER_URL       the stand-in's root, e.g. http://127.0.0.1:8765/   (default that)
 *   FLYERS_BUCKET_NAME      the image and resource folder under the root      (default "resource")
 *   FLYERS_SERVICE_NAME     the API path under the root                        (default "api/public/api/")
 *   FLYERS_IMAGE_BUCKET     the image folder                                   (default "resource")
 *   FLYERS_FONT_BUCKET      the font folder                                    (default "fonts")
 *   FLYERS_ADV_BASE_URL     root of the in-house ads API                       (default the root)
 *   FLYERS_TUTORIAL_URL     the tutorial video page                            (default root + "tutorial.html")
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_ROOT "http://127.0.0.1:8765/"

static const char *setting(const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (value != NULL && value[0] != '\0') ? value : fallback;
}

static jstring text(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value);
}

static const char *root(void) {
    return setting("FLYERS_SERVER_URL", DEFAULT_ROOT);
}

#define GETTER(name) JNIEXPORT jstring JNICALL Java_com_sollalix_business_flyers_ui_SollaLixApplication_##name(JNIEnv *env, jobject self)

GETTER(getBaseUrl) { return text(env, root()); }
GETTER(getBucketName) { return text(env, setting("FLYERS_BUCKET_NAME", "resource")); }
GETTER(getServiceName) { return text(env, setting("FLYERS_SERVICE_NAME", "api/public/api/")); }
GETTER(getImageBucketName) { return text(env, setting("FLYERS_IMAGE_BUCKET", "resource")); }
GETTER(getFontBucketName) { return text(env, setting("FLYERS_FONT_BUCKET", "fonts")); }
GETTER(getAdvBaseUrl) { return text(env, setting("FLYERS_ADV_BASE_URL", root())); }

GETTER(getTutorialVideoUrl) {
    const char *url = getenv("FLYERS_TUTORIAL_URL");
    if (url != NULL && url[0] != '\0') return text(env, url);
    char buffer[1024];
    snprintf(buffer, sizeof buffer, "%stutorial.html", root());
    return text(env, buffer);
}
