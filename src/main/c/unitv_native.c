/* libunitv-native: the app's JNI library (see README).
 *
 * Stored values are the ones the Java side writes: SharedPreferences "unitv_iptv_settings"
 * (IptvSettings / SessionManager, values encrypted with the app key through AESEverywhere) and
 * "unitv_prefs". The app's server base URL is the "server_url" setting there. All HTTP goes
 * through com.example.unitv.api.NativeHttpBridge.execute.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define IPTV_PREFS "unitv_iptv_settings"
#define APP_PREFS "unitv_prefs"
/* The key of the app's own prefs encryption (CryptoKeyProvider, VeilGuard, SecureStorage...). */
#define APP_PREFS_KEY "unitv-local-prefs-key-1"
#define DEFAULT_USER_AGENT "UniTV/1.0"

static jobject g_ctx; /* global ref to the application context */

/* ---------- small C helpers ---------- */

/* Concatenates NULL-terminated list of strings into a new malloc'd string. */
static char *cat(const char *first, ...) {
    va_list ap;
    size_t n = 1;
    const char *s;
    va_start(ap, first);
    for (s = first; s; s = va_arg(ap, const char *)) n += strlen(s);
    va_end(ap);
    char *out = malloc(n);
    if (!out) return NULL;
    out[0] = 0;
    va_start(ap, first);
    for (s = first; s; s = va_arg(ap, const char *)) strcat(out, s);
    va_end(ap);
    return out;
}

static int clear_exc(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

static char *cstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    if (!u) { clear_exc(env); return NULL; }
    char *out = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return out;
}

static int empty(const char *s) { return !s || !*s; }

static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

/* Calls a static method returning an object; NULL on any exception. */
static jobject call_static(JNIEnv *env, const char *cls, const char *name, const char *sig, ...) {
    jclass c = (*env)->FindClass(env, cls);
    if (!c) { clear_exc(env); return NULL; }
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig);
    if (!m) { clear_exc(env); return NULL; }
    va_list ap;
    va_start(ap, sig);
    jobject r = (*env)->CallStaticObjectMethodV(env, c, m, ap);
    va_end(ap);
    if (clear_exc(env)) r = NULL;
    (*env)->DeleteLocalRef(env, c);
    return r;
}

static jobject call_obj(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    if (!o) return NULL;
    jclass c = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    if (!m) { clear_exc(env); return NULL; }
    va_list ap;
    va_start(ap, sig);
    jobject r = (*env)->CallObjectMethodV(env, o, m, ap);
    va_end(ap);
    if (clear_exc(env)) r = NULL;
    return r;
}

/* ---------- context ---------- */

/* Keeps the application context of the latest caller for the calls that get none. */
static void remember_ctx(JNIEnv *env, jobject ctx) {
    if (!ctx) return;
    jobject app = call_obj(env, ctx, "getApplicationContext", "()Landroid/content/Context;");
    if (!app) app = ctx;
    if (g_ctx && (*env)->IsSameObject(env, g_ctx, app)) return;
    jobject old = g_ctx;
    g_ctx = (*env)->NewGlobalRef(env, app);
    if (old) (*env)->DeleteGlobalRef(env, old);
}

static jobject ctx_or_app(JNIEnv *env, jobject ctx) {
    if (ctx) { remember_ctx(env, ctx); return ctx; }
    if (!g_ctx) {
        jobject app = call_static(env, "android/app/ActivityThread", "currentApplication", "()Landroid/app/Application;");
        if (app) remember_ctx(env, app);
    }
    return g_ctx;
}

/* ---------- preferences and the app cipher ---------- */

static jobject prefs(JNIEnv *env, jobject ctx, const char *name) {
    jclass c = (*env)->FindClass(env, "android/content/Context");
    jmethodID m = (*env)->GetMethodID(env, c, "getSharedPreferences", "(Ljava/lang/String;I)Landroid/content/SharedPreferences;");
    jobject p = (*env)->CallObjectMethod(env, ctx, m, jstr(env, name), 0);
    if (clear_exc(env)) p = NULL;
    return p;
}

static char *pref_raw(JNIEnv *env, jobject ctx, const char *file, const char *key) {
    ctx = ctx_or_app(env, ctx);
    if (!ctx) return NULL;
    jobject p = prefs(env, ctx, file);
    jstring v = call_obj(env, p, "getString", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", jstr(env, key), NULL);
    return cstr(env, v);
}

static char *crypt_call(JNIEnv *env, const char *method, const char *value) {
    jstring r = call_static(env, "com/example/unitv/util/AESEverywhere", method,
                            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                            jstr(env, value), jstr(env, APP_PREFS_KEY));
    return cstr(env, r);
}

/* A stored value as the app wrote it, decrypted; NULL when absent or empty. */
static char *stored(JNIEnv *env, jobject ctx, const char *file, const char *key) {
    char *raw = pref_raw(env, ctx, file, key);
    if (empty(raw)) { free(raw); return NULL; }
    char *plain = crypt_call(env, "decryptNative", raw);
    free(raw);
    if (empty(plain)) { free(plain); return NULL; }
    return plain;
}

static void store(JNIEnv *env, jobject ctx, const char *file, const char *key, const char *value) {
    ctx = ctx_or_app(env, ctx);
    if (!ctx || !value) return;
    char *enc = crypt_call(env, "encryptNative", value);
    jobject ed = call_obj(env, prefs(env, ctx, file), "edit", "()Landroid/content/SharedPreferences$Editor;");
    ed = call_obj(env, ed, "putString", "(Ljava/lang/String;Ljava/lang/String;)Landroid/content/SharedPreferences$Editor;",
                  jstr(env, key), jstr(env, empty(enc) ? value : enc));
    if (ed) {
        jclass c = (*env)->GetObjectClass(env, ed);
        (*env)->CallVoidMethod(env, ed, (*env)->GetMethodID(env, c, "apply", "()V"));
        clear_exc(env);
    }
    free(enc);
}

/* k1, then k2 in unitv_iptv_settings, then k2 in unitv_prefs (SplashActivity's plain copy). */
static char *stored_any(JNIEnv *env, jobject ctx, const char *k1, const char *k2) {
    char *v = stored(env, ctx, IPTV_PREFS, k1);
    if (!v && k2) v = stored(env, ctx, IPTV_PREFS, k2);
    if (!v && k2) v = stored(env, ctx, APP_PREFS, k2);
    return v;
}

/* The app's server base URL (the server_url setting), ending in "/"; NULL when not set. */
static char *server_url(JNIEnv *env, jobject ctx) {
    char *u = stored(env, ctx, IPTV_PREFS, "server_url");
    if (!u) u = stored(env, ctx, IPTV_PREFS, "unified_auth_server_url");
    if (u && u[strlen(u) - 1] != '/') {
        char *s = cat(u, "/", NULL);
        free(u);
        u = s;
    }
    return u;
}

/* A server URL as a base for relative paths: "http://" when no scheme is given, ending in "/". */
static char *as_base(const char *url) {
    if (empty(url)) return NULL;
    return cat(strstr(url, "://") ? "" : "http://", url, url[strlen(url) - 1] == '/' ? "" : "/", NULL);
}

/* ---------- HTTP through NativeHttpBridge ---------- */

static char *urlenc(JNIEnv *env, const char *s) {
    jstring r = call_static(env, "java/net/URLEncoder", "encode", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                            jstr(env, s), jstr(env, "UTF-8"));
    char *out = cstr(env, r);
    return out ? out : strdup("");
}

static char *user_agent(JNIEnv *env) {
    char *raw = pref_raw(env, NULL, IPTV_PREFS, "user_agent");
    if (!raw) return strdup(DEFAULT_USER_AGENT);
    char *ua = crypt_call(env, "decryptNative", raw);
    free(raw);
    if (empty(ua)) { free(ua); return strdup(DEFAULT_USER_AGENT); }
    return ua;
}

static jstring http(JNIEnv *env, const char *method, const char *url, const char *body) {
    if (empty(url)) return jstr(env, "");
    jclass sc = (*env)->FindClass(env, "java/lang/String");
    jobjectArray names = (*env)->NewObjectArray(env, 2, sc, NULL);
    jobjectArray values = (*env)->NewObjectArray(env, 2, sc, NULL);
    char *ua = user_agent(env);
    jobject ctx = ctx_or_app(env, NULL);
    jstring pkg = ctx ? call_obj(env, ctx, "getPackageName", "()Ljava/lang/String;") : NULL;
    (*env)->SetObjectArrayElement(env, names, 0, jstr(env, "User-Agent"));
    (*env)->SetObjectArrayElement(env, values, 0, jstr(env, ua));
    (*env)->SetObjectArrayElement(env, names, 1, jstr(env, "X-Package-Name"));
    (*env)->SetObjectArrayElement(env, values, 1, pkg);
    free(ua);
    jstring r = call_static(env, "com/example/unitv/api/NativeHttpBridge", "execute",
                            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;",
                            jstr(env, method), jstr(env, url), body ? jstr(env, body) : NULL, names, values);
    return r ? r : jstr(env, "");
}

static int has_field(const char *body, const char *name) {
    size_t n = strlen(name);
    for (const char *p = body; (p = strstr(p, name)); p += n)
        if ((p == body || p[-1] == '&') && p[n] == '=') return 1;
    return 0;
}

/* ---------- JSON (org.json) ---------- */

static jobject json(JNIEnv *env, jstring body) {
    if (!body) return NULL;
    jclass c = (*env)->FindClass(env, "org/json/JSONObject");
    if (!c) { clear_exc(env); return NULL; }
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;)V"), body);
    if (clear_exc(env)) return NULL;
    return o;
}

static int json_bool(JNIEnv *env, jobject o, const char *key) {
    jclass c = (*env)->GetObjectClass(env, o);
    jboolean b = (*env)->CallBooleanMethod(env, o, (*env)->GetMethodID(env, c, "optBoolean", "(Ljava/lang/String;)Z"), jstr(env, key));
    return clear_exc(env) ? 0 : b;
}

static int json_int(JNIEnv *env, jobject o, const char *key) {
    jclass c = (*env)->GetObjectClass(env, o);
    jint i = (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, c, "optInt", "(Ljava/lang/String;)I"), jstr(env, key));
    return clear_exc(env) ? 0 : i;
}

static char *json_str(JNIEnv *env, jobject o, const char *key) {
    char *s = cstr(env, call_obj(env, o, "optString", "(Ljava/lang/String;)Ljava/lang/String;", jstr(env, key)));
    if (empty(s)) { free(s); return NULL; }
    return s;
}

/* ---------- middleware login: POST {server}api/auth.php?action=auth ---------- */

/* Form fields: name/value pairs, NULL-terminated. True only when the server says success; then the
 * account it gives (Xtream user/pass, server, validity) is stored as the app's Java side stores it. */
static jboolean middleware_auth(JNIEnv *env, jstring jurl, const char *type, ...) {
    jobject ctx = ctx_or_app(env, NULL);
    char *given = cstr(env, jurl);
    char *base = as_base(given);
    free(given);
    if (!base) base = server_url(env, ctx);
    if (!base) return JNI_FALSE;
    char *body = cat("platform=android&type=", type, NULL);
    va_list ap;
    va_start(ap, type);
    const char *name;
    while ((name = va_arg(ap, const char *))) {
        const char *value = va_arg(ap, const char *);
        char *ev = urlenc(env, value ? value : "");
        char *nb = cat(body, "&", name, "=", ev, NULL);
        free(ev);
        free(body);
        body = nb;
    }
    va_end(ap);
    /* The stored MAC and the VIP code typed in a VIP modal go with every login that lacks them. */
    const char *extra[][2] = {{"mac", "wifi_mac"}, {"vip_code", "vip_code"}};
    for (int i = 0; i < 2; i++) {
        char *v = stored(env, ctx, IPTV_PREFS, extra[i][1]);
        if (v && !has_field(body, extra[i][0])) {
            char *ev = urlenc(env, v);
            char *nb = cat(body, "&", extra[i][0], "=", ev, NULL);
            free(ev); free(body); body = nb;
        }
        free(v);
    }
    char *url = cat(base, "api/auth.php?action=auth", NULL);
    jobject o = json(env, http(env, "POST", url, body));
    free(url);
    free(body);
    free(base);
    if (!o || !json_bool(env, o, "success")) return JNI_FALSE;

    char *user = json_str(env, o, "username");
    char *pass = json_str(env, o, "password");
    char *server = json_str(env, o, "server");
    int validity = json_int(env, o, "validity");
    /* As the Java Xtream login writes them; SplashActivity copies them on to unitv_prefs and the session. */
    if (user) store(env, ctx, IPTV_PREFS, "xtream_username", user);
    if (pass) store(env, ctx, IPTV_PREFS, "xtream_password", pass);
    if (server) store(env, ctx, IPTV_PREFS, "server_url", server);
    free(user); free(pass); free(server);
    jobject ed = call_obj(env, prefs(env, ctx, IPTV_PREFS), "edit", "()Landroid/content/SharedPreferences$Editor;");
    ed = call_obj(env, ed, "putInt", "(Ljava/lang/String;I)Landroid/content/SharedPreferences$Editor;", jstr(env, "validity_days"), validity);
    if (validity > 0) {
        jlong now = (jlong)time(NULL) * 1000;
        ed = call_obj(env, ed, "putLong", "(Ljava/lang/String;J)Landroid/content/SharedPreferences$Editor;",
                      jstr(env, "expiration_date"), now + (jlong)validity * 86400000LL);
    }
    if (ed) {
        jclass c = (*env)->GetObjectClass(env, ed);
        (*env)->CallVoidMethod(env, ed, (*env)->GetMethodID(env, c, "apply", "()V"));
        clear_exc(env);
    }
    return JNI_TRUE;
}

#define UAM(name) Java_com_example_unitv_auth_UnifiedAuthenticationManager_##name

JNIEXPORT void JNICALL UAM(initNative)(JNIEnv *env, jobject thiz, jobject ctx) { remember_ctx(env, ctx); }

JNIEXPORT jboolean JNICALL UAM(authenticateUserPassMiddlewareNative)(JNIEnv *env, jobject thiz, jstring url, jstring u, jstring p) {
    char *user = cstr(env, u), *pass = cstr(env, p);
    jboolean ok = JNI_FALSE;
    if (!empty(user) && !empty(pass)) ok = middleware_auth(env, url, "userpass", "username", user, "password", pass, NULL);
    free(user); free(pass);
    return ok;
}

static jboolean auth_one(JNIEnv *env, jstring url, const char *type, const char *field, jstring v) {
    char *value = cstr(env, v);
    jboolean ok = empty(value) ? JNI_FALSE : middleware_auth(env, url, type, field, value, NULL);
    free(value);
    return ok;
}

JNIEXPORT jboolean JNICALL UAM(authenticateCodeNative)(JNIEnv *env, jobject thiz, jstring url, jstring code) {
    return auth_one(env, url, "code", "code", code);
}

JNIEXPORT jboolean JNICALL UAM(authenticateMobileNative)(JNIEnv *env, jobject thiz, jstring url, jstring token) {
    return auth_one(env, url, "mobile", "token", token);
}

JNIEXPORT jboolean JNICALL UAM(authenticateCustomMacNative)(JNIEnv *env, jobject thiz, jstring url, jstring mac) {
    return auth_one(env, url, "custom_mac", "mac", mac);
}

JNIEXPORT jboolean JNICALL UAM(authenticateMacAddressNative)(JNIEnv *env, jobject thiz, jstring url) {
    char *mac = stored(env, NULL, IPTV_PREFS, "wifi_mac");
    if (!mac) mac = stored(env, NULL, IPTV_PREFS, "ethernet_mac");
    jboolean ok = empty(mac) ? JNI_FALSE : middleware_auth(env, url, "mac", "mac", mac, NULL);
    free(mac);
    return ok;
}

/* The device-pairing code: api/auth.php?action=tokenMobile with the stored MACs -> {success, token}; "" on failure. */
JNIEXPORT jstring JNICALL UAM(getMobileCodeNative)(JNIEnv *env, jobject thiz, jstring url) {
    char *u = cstr(env, url), *base = as_base(u);
    char *wifi = stored(env, NULL, IPTV_PREFS, "wifi_mac"), *lan = stored(env, NULL, IPTV_PREFS, "ethernet_mac");
    char *ew = urlenc(env, wifi ? wifi : ""), *el = urlenc(env, lan ? lan : "");
    char *full = base ? cat(base, "api/auth.php?action=tokenMobile&wifi=", ew, "&lan=", el, NULL) : NULL;
    jobject o = json(env, http(env, "GET", full, NULL));
    char *token = (o && json_bool(env, o, "success")) ? json_str(env, o, "token") : NULL;
    jstring r = jstr(env, token ? token : "");
    free(u); free(base); free(wifi); free(lan); free(ew); free(el); free(full); free(token);
    return r;
}

/* A random session id (hex); never throws. */
JNIEXPORT jstring JNICALL UAM(generateInputSessionNative)(JNIEnv *env, jobject thiz) {
    unsigned char b[16];
    char hex[33];
    FILE *f = fopen("/dev/urandom", "rb");
    size_t n = f ? fread(b, 1, sizeof b, f) : 0;
    if (f) fclose(f);
    for (size_t i = n; i < sizeof b; i++) b[i] = (unsigned char)rand();
    for (int i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", b[i]);
    return jstr(env, hex);
}

static void map_put(JNIEnv *env, jobject map, const char *k, const char *v) {
    if (empty(v)) return;
    call_obj(env, map, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", jstr(env, k), jstr(env, v));
}

/* A new mutable HashMap with the stored middleware identity; empty when not logged in. */
JNIEXPORT jobject JNICALL UAM(getMiddlewareAuthDataNative)(JNIEnv *env, jobject thiz) {
    jclass c = (*env)->FindClass(env, "java/util/HashMap");
    jobject map = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    const char *keys[][2] = {{"username", "unified_auth_username"}, {"password", "unified_auth_password"},
                             {"type", "unified_auth_type"}, {"mac", "wifi_mac"}, {"ethernet_mac", "ethernet_mac"}};
    for (size_t i = 0; i < sizeof keys / sizeof keys[0]; i++) {
        char *v = stored(env, NULL, IPTV_PREFS, keys[i][1]);
        map_put(env, map, keys[i][0], v);
        free(v);
    }
    return map;
}

/* ---------- SplashActivity ---------- */

#define SPLASH(name) Java_com_example_unitv_ui_SplashActivity_##name

JNIEXPORT void JNICALL SPLASH(initNative)(JNIEnv *env, jobject thiz, jobject ctx) { remember_ctx(env, ctx); }

/* Wires the on-screen keyboard: setupKeyboardButton(R.id.<key>_btn_splash, "<key>") for a..z, 0..9. */
JNIEXPORT void JNICALL SPLASH(setupKeyboardButtonsNative)(JNIEnv *env, jobject thiz) {
    static const char *digits[] = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    jclass c = (*env)->GetObjectClass(env, thiz);
    jmethodID setup = (*env)->GetMethodID(env, c, "setupKeyboardButton", "(ILjava/lang/String;)V");
    if (!setup) { clear_exc(env); return; }
    jobject res = call_obj(env, thiz, "getResources", "()Landroid/content/res/Resources;");
    jstring pkg = call_obj(env, thiz, "getPackageName", "()Ljava/lang/String;");
    if (!res || !pkg) return;
    jclass rc = (*env)->GetObjectClass(env, res);
    jmethodID ident = (*env)->GetMethodID(env, rc, "getIdentifier", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I");
    for (int i = 0; i < 36; i++) {
        char key[2] = {0, 0}, name[32];
        if (i < 26) {
            key[0] = (char)('a' + i);
            snprintf(name, sizeof name, "%s_btn_splash", key);
        } else {
            key[0] = (char)('0' + (i - 26));
            snprintf(name, sizeof name, "%s_btn_splash", digits[i - 26]);
        }
        jstring jname = jstr(env, name), jid = jstr(env, "id"), jkey = jstr(env, key);
        jint id = (*env)->CallIntMethod(env, res, ident, jname, jid, pkg);
        if (clear_exc(env)) id = 0;
        if (id != 0) {
            (*env)->CallVoidMethod(env, thiz, setup, id, jkey);
            clear_exc(env);
        }
        (*env)->DeleteLocalRef(env, jname);
        (*env)->DeleteLocalRef(env, jid);
        (*env)->DeleteLocalRef(env, jkey);
    }
}

/* ---------- NativeSecurityManager ---------- */

#define NSM(name) Java_com_example_unitv_util_NativeSecurityManager_##name

/* The app's server base URL: the server_url setting; "" when none is set (a new TV). */
JNIEXPORT jstring JNICALL NSM(getObfuscatedApiUrlNative)(JNIEnv *env, jobject thiz, jstring flavor, jobject ctx) {
    char *u = server_url(env, ctx);
    jstring r = jstr(env, u);
    free(u);
    return r;
}

JNIEXPORT jstring JNICALL NSM(getEncryptionKeyNative)(JNIEnv *env, jobject thiz) { return jstr(env, APP_PREFS_KEY); }

static jstring stored_or_empty(JNIEnv *env, jobject ctx, const char *key) {
    char *v = stored(env, ctx, IPTV_PREFS, key);
    jstring r = jstr(env, v);
    free(v);
    return r;
}

JNIEXPORT jstring JNICALL NSM(getStoredWifiMacNative)(JNIEnv *env, jobject thiz, jobject ctx) { return stored_or_empty(env, ctx, "wifi_mac"); }
JNIEXPORT jstring JNICALL NSM(getStoredEthernetMacNative)(JNIEnv *env, jobject thiz, jobject ctx) { return stored_or_empty(env, ctx, "ethernet_mac"); }
JNIEXPORT jstring JNICALL NSM(getStoredCustomMacNative)(JNIEnv *env, jobject thiz, jobject ctx) { return stored_or_empty(env, ctx, "custom_mac"); }
JNIEXPORT void JNICALL NSM(setStoredCustomMacNative)(JNIEnv *env, jobject thiz, jobject ctx, jstring mac) {
    char *m = cstr(env, mac);
    store(env, ctx, IPTV_PREFS, "custom_mac", m);
    free(m);
}

/* True when /proc/self/maps maps a library whose path holds one of the names. */
static int maps_contain(const char *const *names) {
    FILE *f = fopen("/proc/self/maps", "r");
    if (!f) return 0;
    char line[1024];
    int hit = 0;
    while (!hit && fgets(line, sizeof line, f))
        for (const char *const *n = names; *n && !hit; n++) hit = strstr(line, *n) != NULL;
    fclose(f);
    return hit;
}

static int tracer_pid(void) {
    FILE *f = fopen("/proc/self/status", "r");
    if (!f) return 0;
    char line[256];
    int pid = 0;
    while (fgets(line, sizeof line, f))
        if (sscanf(line, "TracerPid: %d", &pid) == 1) break;
    fclose(f);
    return pid;
}

static const char *const HOOKS[] = {"XposedBridge", "libxposed", "liblspd", "frida-agent", "frida-gadget", "libsubstrate", NULL};

JNIEXPORT jboolean JNICALL NSM(checkXposedNative)(JNIEnv *env, jclass cls) {
    jclass x = (*env)->FindClass(env, "de/robv/android/xposed/XposedBridge");
    if (x) return JNI_TRUE;
    clear_exc(env);
    return maps_contain(HOOKS) ? JNI_TRUE : JNI_FALSE;
}

/* Intact when no tracer is attached and no hooking framework is mapped into the process. */
JNIEXPORT jboolean JNICALL NSM(checkNativeIntegrityNative)(JNIEnv *env, jclass cls) {
    return (tracer_pid() == 0 && !maps_contain(HOOKS)) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL NSM(nativeAbortNative)(JNIEnv *env, jclass cls) { _exit(1); }

/* ---------- NativeUtils ---------- */

#define NU(name) Java_com_example_unitv_util_NativeUtils_##name

static jstring jfree(JNIEnv *env, char *s) {
    jstring r = jstr(env, s);
    free(s);
    return r;
}

/* The Xtream account of the session: username/password, then xtream_* (IptvSettings, unitv_prefs). */
JNIEXPORT jstring JNICALL NU(getUsernameNative)(JNIEnv *env, jclass cls, jobject ctx) { return jfree(env, stored_any(env, ctx, "username", "xtream_username")); }
JNIEXPORT jstring JNICALL NU(getPasswordNative)(JNIEnv *env, jclass cls, jobject ctx) { return jfree(env, stored_any(env, ctx, "password", "xtream_password")); }
JNIEXPORT jstring JNICALL NU(getMiddlewareUsernameNative)(JNIEnv *env, jclass cls, jobject ctx) { return jfree(env, stored(env, ctx, IPTV_PREFS, "unified_auth_username")); }
JNIEXPORT jstring JNICALL NU(getMiddlewarePasswordNative)(JNIEnv *env, jclass cls, jobject ctx) { return jfree(env, stored(env, ctx, IPTV_PREFS, "unified_auth_password")); }
JNIEXPORT jstring JNICALL NU(getSavedBaseUrlNative)(JNIEnv *env, jclass cls, jobject ctx) { return jfree(env, server_url(env, ctx)); }
JNIEXPORT jstring JNICALL NU(getApiUrlWithDiscoveryNative)(JNIEnv *env, jclass cls, jobject ctx) { return jfree(env, server_url(env, ctx)); }

/* The given base when it answers, else the configured server when that answers, else the given base. */
JNIEXPORT jstring JNICALL NU(discoverBaseUrlNative)(JNIEnv *env, jclass cls, jobject ctx, jstring baseUrl) {
    char *b = cstr(env, baseUrl);
    jstring r = http(env, "GET", b, NULL);
    if ((*env)->GetStringUTFLength(env, r) > 0) return jfree(env, b);
    char *s = server_url(env, ctx);
    if (s && (*env)->GetStringUTFLength(env, http(env, "GET", s, NULL)) > 0) { free(b); return jfree(env, s); }
    free(s);
    return jfree(env, b);
}

/* {base or server}{basePath}{streamUrl}; flags are not used by any caller path. */
JNIEXPORT jstring JNICALL NU(getUrlWithDiscoveryNative)(JNIEnv *env, jclass cls, jobject ctx, jint flags, jstring basePath, jstring streamUrl) {
    char *s = server_url(env, ctx), *bp = cstr(env, basePath), *su = cstr(env, streamUrl);
    char *out = s ? cat(s, bp ? (bp[0] == '/' ? bp + 1 : bp) : "", su ? su : "", NULL) : NULL;
    free(s); free(bp); free(su);
    return jfree(env, out);
}

/* No coupon key is known to the app, so no coupon is accepted. */
JNIEXPORT jboolean JNICALL NU(checkLikkeCouponNative)(JNIEnv *env, jclass cls, jstring coupon) {
    static const char *const KNOWN_COUPON_KEYS[] = {NULL};
    char *c = cstr(env, coupon);
    jboolean ok = JNI_FALSE;
    for (const char *const *k = KNOWN_COUPON_KEYS; *k && !empty(c); k++)
        if (strcmp(*k, c) == 0) ok = JNI_TRUE;
    free(c);
    return ok;
}

/* ---------- ExoPlayerManager / PlaybackHelper ---------- */

#define EXO(name) Java_com_example_unitv_ui_components_players_ExoPlayerManager_##name

/* dataSourceFactory = new OptimizedDataSourceFactory(ctx, cache, ua, headers) with the JWT as Bearer. */
static void build_factory(JNIEnv *env, jobject thiz, jobject ctx, jobject cache, jstring ua, jstring jwt) {
    jobject headers = NULL;
    char *token = cstr(env, jwt);
    if (!empty(token)) {
        jclass hc = (*env)->FindClass(env, "java/util/HashMap");
        headers = (*env)->NewObject(env, hc, (*env)->GetMethodID(env, hc, "<init>", "()V"));
        char *bearer = cat("Bearer ", token, NULL);
        map_put(env, headers, "Authorization", bearer);
        free(bearer);
        jstring pkg = call_obj(env, ctx, "getPackageName", "()Ljava/lang/String;");
        char *p = cstr(env, pkg);
        map_put(env, headers, "X-Package-Name", p);
        free(p);
    }
    free(token);
    jclass fc = (*env)->FindClass(env, "com/example/unitv/util/OptimizedDataSourceFactory");
    if (!fc) { clear_exc(env); return; }
    jmethodID init = (*env)->GetMethodID(env, fc, "<init>",
        "(Landroid/content/Context;Landroidx/media3/datasource/cache/SimpleCache;Ljava/lang/String;Ljava/util/Map;)V");
    if (!init) { clear_exc(env); return; }
    jobject f = (*env)->NewObject(env, fc, init, ctx, cache, ua, headers);
    if (clear_exc(env) || !f) return;
    jclass tc = (*env)->GetObjectClass(env, thiz);
    jfieldID fid = (*env)->GetFieldID(env, tc, "dataSourceFactory", "Landroidx/media3/datasource/DataSource$Factory;");
    if (!fid) { clear_exc(env); return; }
    (*env)->SetObjectField(env, thiz, fid, f);
}

JNIEXPORT void JNICALL EXO(buildDataSourceFactoryWithTokenNative)(JNIEnv *env, jobject thiz, jstring type, jobject ctx, jobject cache, jstring ua, jstring jwt) {
    build_factory(env, thiz, ctx, cache, ua, jwt);
}

JNIEXPORT void JNICALL EXO(buildDataSourceFactoryNative)(JNIEnv *env, jobject thiz, jstring type, jobject ctx, jobject cache, jstring ua) {
    build_factory(env, thiz, ctx, cache, ua, NULL);
}

JNIEXPORT jstring JNICALL EXO(getUserAgentNative)(JNIEnv *env, jobject thiz) { return jfree(env, user_agent(env)); }

/* {server}{live|movie|series}/{user}/{pass}/{id}.{ext}; "" without a server or credentials. */
JNIEXPORT jstring JNICALL EXO(getUrlWithDiscoveryNative)(JNIEnv *env, jobject thiz, jint id, jstring ext, jstring type, jobject ctx, jstring u, jstring p) {
    char *s = server_url(env, ctx), *e = cstr(env, ext), *t = cstr(env, type), *user = cstr(env, u), *pass = cstr(env, p);
    char *out = NULL;
    if (s && !empty(user) && !empty(pass) && !empty(t)) {
        char num[16];
        snprintf(num, sizeof num, "%d", (int)id);
        out = cat(s, strcmp(t, "vod") == 0 ? "movie" : t, "/", user, "/", pass, "/", num, ".", empty(e) ? "ts" : e, NULL);
    }
    free(s); free(e); free(t); free(user); free(pass);
    return jfree(env, out);
}

/* Xtream catch-up: {server}timeshift/{user}/{pass}/{minutes}/{YYYY-MM-DD:HH-MM}/{id}.ts (UTC start). */
JNIEXPORT jstring JNICALL Java_com_example_unitv_util_PlaybackHelper_generatePlaybackUrlNative(
        JNIEnv *env, jclass cls, jobject ctx, jstring streamId, jlong startMs, jint minutes) {
    char *s = server_url(env, ctx), *id = cstr(env, streamId);
    char *user = stored_any(env, ctx, "username", "xtream_username");
    char *pass = stored_any(env, ctx, "password", "xtream_password");
    char *out = NULL;
    if (s && user && pass && !empty(id)) {
        time_t t = (time_t)(startMs / 1000);
        struct tm tm;
        gmtime_r(&t, &tm);
        char when[32], dur[16];
        strftime(when, sizeof when, "%Y-%m-%d:%H-%M", &tm);
        snprintf(dur, sizeof dur, "%d", (int)minutes);
        out = cat(s, "timeshift/", user, "/", pass, "/", dur, "/", when, "/", id, ".ts", NULL);
    }
    free(s); free(id); free(user); free(pass);
    return jfree(env, out);
}

/* ---------- XtreamApiNative ---------- */

#define XT(name) Java_com_example_unitv_api_XtreamApiNative_##name

JNIEXPORT void JNICALL XT(init)(JNIEnv *env, jobject thiz, jobject ctx) { remember_ctx(env, ctx); }
JNIEXPORT void JNICALL XT(release)(JNIEnv *env, jobject thiz) {}

/* GET {server}{script}?username=&password=[&action=][&param=value]; empty user/pass -> stored ones. */
static jstring xtream(JNIEnv *env, jobject ctx, jstring ju, jstring jp, const char *script, const char *action,
                      const char *param, jstring jvalue) {
    char *s = server_url(env, ctx);
    char *user = cstr(env, ju), *pass = cstr(env, jp), *value = cstr(env, jvalue);
    if (empty(user)) { free(user); user = stored_any(env, ctx, "username", "xtream_username"); }
    if (empty(pass)) { free(pass); pass = stored_any(env, ctx, "password", "xtream_password"); }
    jstring r = NULL;
    if (s && !empty(user) && !empty(pass)) {
        char *eu = urlenc(env, user), *ep = urlenc(env, pass);
        char *url = cat(s, script, "?username=", eu, "&password=", ep, NULL);
        if (action) { char *n = cat(url, "&action=", action, NULL); free(url); url = n; }
        if (param && !empty(value)) {
            char *ev = urlenc(env, value);
            char *n = cat(url, "&", param, "=", ev, NULL);
            free(ev); free(url); url = n;
        }
        r = http(env, "GET", url, NULL);
        free(url); free(eu); free(ep);
    }
    free(s); free(user); free(pass); free(value);
    return r ? r : jstr(env, "");
}

#define PLAYER "player_api.php"

JNIEXPORT jstring JNICALL XT(authenticate)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p) { return xtream(env, ctx, u, p, PLAYER, NULL, NULL, NULL); }
JNIEXPORT jstring JNICALL XT(getLiveCategories)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p) { return xtream(env, ctx, u, p, PLAYER, "get_live_categories", NULL, NULL); }
JNIEXPORT jstring JNICALL XT(getVodCategories)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p) { return xtream(env, ctx, u, p, PLAYER, "get_vod_categories", NULL, NULL); }
JNIEXPORT jstring JNICALL XT(getSeriesCategories)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p) { return xtream(env, ctx, u, p, PLAYER, "get_series_categories", NULL, NULL); }
JNIEXPORT jstring JNICALL XT(getLiveStreams)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p, jstring cat_id) { return xtream(env, ctx, u, p, PLAYER, "get_live_streams", "category_id", cat_id); }
JNIEXPORT jstring JNICALL XT(getVodStreams)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p, jstring cat_id) { return xtream(env, ctx, u, p, PLAYER, "get_vod_streams", "category_id", cat_id); }
JNIEXPORT jstring JNICALL XT(getSeries)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p, jstring cat_id) { return xtream(env, ctx, u, p, PLAYER, "get_series", "category_id", cat_id); }
JNIEXPORT jstring JNICALL XT(getSeriesInfo)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p, jstring id) { return xtream(env, ctx, u, p, PLAYER, "get_series_info", "series_id", id); }
JNIEXPORT jstring JNICALL XT(getVodInfo)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p, jstring id) { return xtream(env, ctx, u, p, PLAYER, "get_vod_info", "vod_id", id); }
JNIEXPORT jstring JNICALL XT(getXmlTv)(JNIEnv *env, jobject thiz, jobject ctx, jstring u, jstring p) { return xtream(env, ctx, u, p, "xmltv.php", NULL, NULL, NULL); }

/* Form body from a Map<String,String> plus extra name/value pairs (NULL-terminated). */
static char *form_of_map(JNIEnv *env, jobject map, const char *skip) {
    char *body = strdup("");
    jobject set = call_obj(env, map, "entrySet", "()Ljava/util/Set;");
    jobject it = call_obj(env, set, "iterator", "()Ljava/util/Iterator;");
    if (!it) return body;
    jclass ic = (*env)->GetObjectClass(env, it);
    jmethodID hasNext = (*env)->GetMethodID(env, ic, "hasNext", "()Z");
    while ((*env)->CallBooleanMethod(env, it, hasNext) && !clear_exc(env)) {
        jobject e = call_obj(env, it, "next", "()Ljava/lang/Object;");
        jobject k = call_obj(env, e, "getKey", "()Ljava/lang/Object;");
        jobject v = call_obj(env, e, "getValue", "()Ljava/lang/Object;");
        char *ks = cstr(env, call_obj(env, k, "toString", "()Ljava/lang/String;"));
        char *vs = cstr(env, call_obj(env, v, "toString", "()Ljava/lang/String;"));
        if (ks && !(skip && strcmp(ks, skip) == 0)) {
            char *ek = urlenc(env, ks), *ev = urlenc(env, vs ? vs : "");
            char *n = cat(body, *body ? "&" : "", ek, "=", ev, NULL);
            free(body); free(ek); free(ev);
            body = n;
        }
        free(ks); free(vs);
        (*env)->DeleteLocalRef(env, e);
    }
    clear_exc(env);
    return body;
}

static char *add_field(JNIEnv *env, char *body, const char *name, const char *value) {
    if (empty(value) || has_field(body, name)) return body;
    char *ev = urlenc(env, value);
    char *n = cat(body, *body ? "&" : "", name, "=", ev, NULL);
    free(ev); free(body);
    return n;
}

/* POST {base}api/auth.php?action=<params.action|auth> with the params, platform and the stored account. */
JNIEXPORT jstring JNICALL XT(getEaiAuth)(JNIEnv *env, jobject thiz, jstring baseUrl, jobject params, jstring platform) {
    char *given = cstr(env, baseUrl), *base = as_base(given);
    free(given);
    if (!base) return jstr(env, "");
    char *action = cstr(env, call_obj(env, params, "get", "(Ljava/lang/Object;)Ljava/lang/Object;", jstr(env, "action")));
    char *body = form_of_map(env, params, "action");
    char *pf = cstr(env, platform);
    body = add_field(env, body, "platform", pf);
    char *user = stored_any(env, NULL, "unified_auth_username", NULL), *pass = stored_any(env, NULL, "unified_auth_password", NULL);
    if (!user) user = stored_any(env, NULL, "username", "xtream_username");
    if (!pass) pass = stored_any(env, NULL, "password", "xtream_password");
    body = add_field(env, body, "username", user);
    body = add_field(env, body, "password", pass);
    body = add_field(env, body, "type", "userpass");
    char *url = cat(base, "api/auth.php?action=", empty(action) ? "auth" : action, NULL);
    jstring r = http(env, "POST", url, body);
    free(url); free(body); free(pf); free(user); free(pass); free(action); free(base);
    return r;
}

/* POST {base}api/auth.php?action=change_channel with the middleware identity, the stream and the account. */
JNIEXPORT jstring JNICALL XT(changeChannel)(JNIEnv *env, jobject thiz, jstring baseUrl, jstring u, jstring p, jobject params) {
    char *given = cstr(env, baseUrl), *base = as_base(given);
    free(given);
    if (!base) return jstr(env, "");
    char *body = form_of_map(env, params, NULL);
    char *user = cstr(env, u), *pass = cstr(env, p);
    body = add_field(env, body, "username", user);
    body = add_field(env, body, "password", pass);
    char *url = cat(base, "api/auth.php?action=change_channel", NULL);
    jstring r = http(env, "POST", url, body);
    free(url); free(body); free(user); free(pass); free(base);
    return r;
}

/* ---------- NativeSecurityManager: the facts the diagnostic screen (SecurityTestActivity) shows ---------- */

/* Lower-case hex SHA-256 of the bytes; NULL when there are none. */
static char *sha256_hex(JNIEnv *env, jbyteArray data) {
    if (!data) return NULL;
    jobject md = call_static(env, "java/security/MessageDigest", "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;", jstr(env, "SHA-256"));
    jbyteArray d = call_obj(env, md, "digest", "([B)[B", data);
    if (!d) return NULL;
    jsize n = (*env)->GetArrayLength(env, d);
    jbyte *b = (*env)->GetByteArrayElements(env, d, NULL);
    char *out = malloc(2 * n + 1);
    out[0] = 0;
    for (jsize i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", (unsigned char) b[i]);
    (*env)->ReleaseByteArrayElements(env, d, b, JNI_ABORT);
    return out;
}

/* The file's contents, or NULL when it cannot be read. */
static jbyteArray file_bytes(JNIEnv *env, const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    rewind(f);
    char *buf = malloc(n > 0 ? n : 1);
    size_t got = fread(buf, 1, n > 0 ? n : 0, f);
    fclose(f);
    jbyteArray a = (*env)->NewByteArray(env, (jsize) got);
    (*env)->SetByteArrayRegion(env, a, 0, (jsize) got, (jbyte *) buf);
    free(buf);
    return a;
}

/* First line of a small text file (e.g. a network interface's address), "" when absent. */
static jstring first_line(JNIEnv *env, const char *path) {
    char line[64] = "";
    FILE *f = fopen(path, "r");
    if (f) {
        if (!fgets(line, sizeof line, f)) line[0] = 0;
        fclose(f);
    }
    line[strcspn(line, "\r\n")] = 0;
    return jstr(env, line);
}

JNIEXPORT jstring JNICALL NSM(getApkHashNative)(JNIEnv *env, jobject thiz, jstring apkPath) {
    char *p = cstr(env, apkPath);
    jbyteArray a = file_bytes(env, p);
    free(p);
    return jfree(env, sha256_hex(env, a));
}

/* SHA-256 of the app's first signing certificate. */
JNIEXPORT jstring JNICALL NSM(getApkSignatureNative)(JNIEnv *env, jobject thiz, jobject ctx) {
    jobject pm = call_obj(env, ctx, "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jobject name = call_obj(env, ctx, "getPackageName", "()Ljava/lang/String;");
    jobject info = call_obj(env, pm, "getPackageInfo", "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;", name, 64 /* GET_SIGNATURES */);
    if (!info) return jstr(env, "");
    jclass c = (*env)->GetObjectClass(env, info);
    jobjectArray sigs = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, c, "signatures", "[Landroid/content/pm/Signature;"));
    if (clear_exc(env) || !sigs || (*env)->GetArrayLength(env, sigs) == 0) return jstr(env, "");
    jobject cert = call_obj(env, (*env)->GetObjectArrayElement(env, sigs, 0), "toByteArray", "()[B");
    return jfree(env, sha256_hex(env, cert));
}

JNIEXPORT jstring JNICALL NSM(getEthernetMacNative)(JNIEnv *env, jobject thiz) { return first_line(env, "/sys/class/net/eth0/address"); }
JNIEXPORT jstring JNICALL NSM(getWifiMacNative)(JNIEnv *env, jobject thiz, jobject ctx) { return first_line(env, "/sys/class/net/wlan0/address"); }

static char *build_field(JNIEnv *env, const char *cls, const char *name) {
    jclass c = (*env)->FindClass(env, cls);
    if (!c) { clear_exc(env); return strdup(""); }
    jfieldID f = (*env)->GetStaticFieldID(env, c, name, "Ljava/lang/String;");
    if (!f) { clear_exc(env); return strdup(""); }
    char *v = cstr(env, (*env)->GetStaticObjectField(env, c, f));
    return v ? v : strdup("");
}

/* "manufacturer model | Android release". */
JNIEXPORT jstring JNICALL NSM(getDeviceInfoNative)(JNIEnv *env, jobject thiz, jobject ctx) {
    char *maker = build_field(env, "android/os/Build", "MANUFACTURER"), *model = build_field(env, "android/os/Build", "MODEL"),
         *release = build_field(env, "android/os/Build$VERSION", "RELEASE");
    char *out = cat(maker, " ", model, " | Android ", release, NULL);
    free(maker); free(model); free(release);
    return jfree(env, out);
}

/* SHA-256 of "deviceInfo|wifiMac". */
JNIEXPORT jstring JNICALL NSM(generateDeviceFingerprintNative)(JNIEnv *env, jclass cls, jstring deviceInfo, jstring wifiMac) {
    char *d = cstr(env, deviceInfo), *w = cstr(env, wifiMac);
    char *both = cat(d ? d : "", "|", w ? w : "", NULL);
    free(d); free(w);
    jbyteArray bytes = call_obj(env, jstr(env, both), "getBytes", "()[B");
    free(both);
    return jfree(env, sha256_hex(env, bytes));
}
