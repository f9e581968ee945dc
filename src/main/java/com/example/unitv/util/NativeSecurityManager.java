/*
 * Singleton facade over JNI functions from a native library that the static block loads once, with
 * libraryLoaded recording whether it succeeded. Most public methods check that flag first and call
 * their native counterpart inside try/catch. When the library is missing, an exception is thrown
 * or null is returned, they fall back to fixed defaults: "" for strings, false for checks, and a
 * silent no-op for setters, with verifyDexIntegrity instead defaulting to true.
 * getCompleteSecurityInfo collects the getters into a SecurityInfo snapshot, whose
 * generateDeviceFingerprint passes two of its fields back to native code.
 */
package com.example.unitv.util;

import android.content.Context;
import android.os.Build;

public class NativeSecurityManager {
    private static final String NATIVE_LIB = "unitv-native";
    private static NativeSecurityManager instance;
    private static boolean libraryLoaded = false;

    /**
     * Mutable holder with public fields, filled by getCompleteSecurityInfo; its fields are empty
     * strings when the matching getter fell back.
     */
    public static final class SecurityInfo {
        public String apkHash;
        public String apkSignature;
        public String deviceInfo;
        public String ethernetMac;
        public boolean isNativeMethod;
        public long timestamp;
        public String wifiMac;

        /**
         * The native fingerprint of this device's info and Wi-Fi MAC; "" when the library is absent
         * or the call throws.
         */
        public final String generateDeviceFingerprint() {
            if (!libraryLoaded) {
                return "";
            }
            try {
                String fingerprint = generateDeviceFingerprintNative(this.deviceInfo, this.wifiMac);
                return fingerprint != null ? fingerprint : "";
            } catch (Exception unused) {
                return "";
            }
        }

        @Override
        public final String toString() {
            // Lists all seven fields.
            StringBuilder sb = new StringBuilder("SecurityInfo{apkHash='");
            sb.append(this.apkHash);
            sb.append("', apkSignature='");
            sb.append(this.apkSignature);
            sb.append("', ethernetMac='");
            sb.append(this.ethernetMac);
            sb.append("', wifiMac='");
            sb.append(this.wifiMac);
            sb.append("', deviceInfo='");
            sb.append(this.deviceInfo);
            sb.append("', timestamp=");
            sb.append(this.timestamp);
            sb.append(", isNativeMethod=");
            sb.append(this.isNativeMethod);
            sb.append("}");
            return sb.toString();
        }
    }

    static {
        // Runs once when the class initializes. An UnsatisfiedLinkError is caught, so the class
        // still loads without the library, and the wrappers then return their defaults.
        try {
            System.loadLibrary(NATIVE_LIB);
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError unused) {
            libraryLoaded = false;
        }
    }

    private NativeSecurityManager() {
    }

    /**
     * Static natives need no instance; the instance natives further down are called through the
     * singleton.
     */
    private static native boolean checkNativeIntegrityNative();

    private static native boolean checkXposedNative();

    private static native String generateDeviceFingerprintNative(String str, String str2);

    /**
     * Holding the class lock across the check and the creation means concurrent first calls still
     * produce one instance.
     */
    public static synchronized NativeSecurityManager getInstance() {
        NativeSecurityManager nativeSecurityManager;
        synchronized (NativeSecurityManager.class) {
            if (instance == null) {
                instance = new NativeSecurityManager();
            }
            nativeSecurityManager = instance;
        }
        return nativeSecurityManager;
    }

    private native String getApkHashNative(String str);

    private native String getApkSignatureNative(Context context);

    private native String getDeviceInfoNative(Context context);

    private native String getEncryptionKeyNative();

    private native String getEthernetMacNative();

    private native String getFullApkHashNative(String str);

    private native String getObfuscatedApiUrlNative(String str, Context context);

    private native String getStoredCustomMacNative(Context context);

    private native String getStoredEthernetMacNative(Context context);

    private native String getStoredWifiMacNative(Context context);

    private native String getWifiMacNative(Context context);

    private static native void nativeAbortNative();

    private native void setStoredCustomMacNative(Context context, String str);

    private native void setStoredEthernetMacNative(Context context, String str);

    private native void setStoredWifiMacNative(Context context, String str);

    private static native void startNativeWatchdogNative(Context context, long interval);

    private static native void stopNativeWatchdogNative();

    private static native boolean verifyDexIntegrityNative(Context context);

    /**
     * The process exits with status 1 whether the native call was skipped, returned or threw an
     * Exception.
     */
    public static void nativeAbort() {
        if (libraryLoaded) {
            try {
                nativeAbortNative();
            } catch (Exception unused) {
            }
        }
        System.exit(1);
    }

    /**
     * Reports false both when the library is missing and when the native call throws.
     */
    public boolean checkNativeIntegrity() {
        if (!libraryLoaded) {
            return false;
        }
        try {
            return checkNativeIntegrityNative();
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean checkXposed() {
        if (!libraryLoaded) {
            return false;
        }
        try {
            return checkXposedNative();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns the argument, or "" for null, on both sides of the library check.
     */
    public String discoverBaseUrl(String str) {
        return !libraryLoaded ? str != null ? str : "" : str != null ? str : "";
    }

    /**
     * Both overloads use flavor "nn"; the no-argument form passes a null Context through to native
     * code.
     */
    public String getApiUrl() {
        return getApiUrlForFlavor("nn", null);
    }

    public String getApiUrl(Context context) {
        return getApiUrlForFlavor("nn", context);
    }

    /**
     * Returns the native string for the flavor, or "" when the library is missing, the call throws
     * or the result is null.
     */
    public String getApiUrlForFlavor(String str, Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String obfuscatedApiUrlNative = getObfuscatedApiUrlNative(str, context);
            if (obfuscatedApiUrlNative != null) {
                return obfuscatedApiUrlNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * Passes the installed APK's file path (sourceDir), not the Context, to native code; a null
     * context throws inside the try and gives "".
     */
    public String getApkHash(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String apkHashNative = getApkHashNative(context.getApplicationInfo().sourceDir);
            if (apkHashNative != null) {
                return apkHashNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public String getApkSignature(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String apkSignatureNative = getApkSignatureNative(context);
            if (apkSignatureNative != null) {
                return apkSignatureNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * Each getter runs on its own, so one failure leaves only that field empty. isNativeMethod
     * lets a caller tell that empty values come from a missing library, and the timestamp is taken
     * after all the other lookups.
     */
    public SecurityInfo getCompleteSecurityInfo(Context context) {
        SecurityInfo securityInfo = new SecurityInfo();
        securityInfo.apkHash = getApkHash(context);
        securityInfo.apkSignature = getApkSignature(context);
        securityInfo.ethernetMac = getEthernetMac();
        securityInfo.wifiMac = getWifiMac(context);
        securityInfo.deviceInfo = getDeviceInfo(context);
        securityInfo.timestamp = System.currentTimeMillis();
        securityInfo.isNativeMethod = libraryLoaded;
        return securityInfo;
    }

    public String getDeviceInfo(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String deviceInfoNative = getDeviceInfoNative(context);
            if (deviceInfoNative != null) {
                return deviceInfoNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public String getEncryptionKey() {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String encryptionKeyNative = getEncryptionKeyNative();
            if (encryptionKeyNative != null) {
                return encryptionKeyNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public String getEthernetMac() {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String ethernetMacNative = getEthernetMacNative();
            if (ethernetMacNative != null) {
                return ethernetMacNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * Same path-based call as getApkHash, routed to a different native function.
     */
    public String getFullApkHash(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String fullApkHashNative = getFullApkHashNative(context.getApplicationInfo().sourceDir);
            if (fullApkHashNative != null) {
                return fullApkHashNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * Builds a Portuguese multi-line report that works without the library. It shows the loaded
     * flag, os.arch, Build.CPU_ABI and every supported ABI separated by spaces, with a trailing
     * space.
     */
    public String getLibraryLoadInfo() {
        StringBuilder sb = new StringBuilder("Biblioteca carregada: ");
        sb.append(libraryLoaded ? "SIM" : "NÃO");
        sb.append("\nABI do dispositivo: ");
        sb.append(System.getProperty("os.arch", "unknown"));
        sb.append("\nArquitetura CPU: ");
        sb.append(Build.CPU_ABI);
        sb.append("\nArquiteturas suportadas: ");
        for (String str : Build.SUPPORTED_ABIS) {
            sb.append(str);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * This getter and its two siblings read values held by native code for the given Context; the
     * matching setters below write them.
     */
    public String getStoredCustomMac(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String storedCustomMacNative = getStoredCustomMacNative(context);
            if (storedCustomMacNative != null) {
                return storedCustomMacNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public String getStoredEthernetMac(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String storedEthernetMacNative = getStoredEthernetMacNative(context);
            if (storedEthernetMacNative != null) {
                return storedEthernetMacNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public String getStoredWifiMac(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String storedWifiMacNative = getStoredWifiMacNative(context);
            if (storedWifiMacNative != null) {
                return storedWifiMacNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public String getWifiMac(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        try {
            String wifiMacNative = getWifiMacNative(context);
            if (wifiMacNative != null) {
                return wifiMacNative;
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public boolean isNativeLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * When the library is missing or the call throws, the value is dropped without any signal.
     */
    public void setStoredCustomMac(Context context, String str) {
        if (libraryLoaded) {
            try {
                setStoredCustomMacNative(context, str);
            } catch (Exception unused) {
            }
        }
    }

    public void setStoredEthernetMac(Context context, String str) {
        if (libraryLoaded) {
            try {
                setStoredEthernetMacNative(context, str);
            } catch (Exception unused) {
            }
        }
    }

    public void setStoredWifiMac(Context context, String str) {
        if (libraryLoaded) {
            try {
                setStoredWifiMacNative(context, str);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The interval is passed through unchanged, and its unit is set by the native side.
     */
    public void startNativeWatchdog(Context context, long interval) {
        if (libraryLoaded) {
            try {
                startNativeWatchdogNative(context, interval);
            } catch (Exception unused) {
            }
        }
    }

    public void stopNativeWatchdog() {
        if (libraryLoaded) {
            try {
                stopNativeWatchdogNative();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unlike the other checks, this one returns true when the library is missing or the native
     * call throws.
     */
    public boolean verifyDexIntegrity(Context context) {
        if (!libraryLoaded) {
            return true;
        }
        try {
            return verifyDexIntegrityNative(context);
        } catch (Exception unused) {
            return true;
        }
    }
}
