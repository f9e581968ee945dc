/*
 * Thin wrapper over CodeCipher: decryptNative passes only strings that are longer than eight
 * characters and carry one of two fixed prefixes to decryption and returns other strings
 * unchanged, while encryptNative returns "" on null input or on failure.
 */
package com.example.unitv.util;

import unnamed.CodeCipher;

public class AESEverywhere {
    private static final String TAG = "AESEverywhere";

    public static String decryptNative(String str, String str2) {
        if (str != null && str2 != null) {
            try {
                if (str.length() <= 8) {
                    return str;
                }
                if (!str.startsWith("U2FsdGVk") && !str.startsWith("u2fsdgvk")) {
                    return str;
                }
                return CodeCipher.decrypt(str, str2);
            } catch (Exception unused) {
                // On failure, input that qualified for decryption yields "", and any other input
                // comes back as it was.
                return (str == null || str.length() <= 8 || !(str.startsWith("U2FsdGVk") || str.startsWith("u2fsdgvk"))) ? str : "";
            }
        }
        // A null input or a null key gives "".
        return "";
    }

    public static String encryptNative(String str, String str2) {
        if (str == null || str2 == null) {
            return "";
        }
        try {
            return CodeCipher.encrypt(str, str2);
        } catch (Exception unused) {
            return "";
        }
    }

    public static boolean isNativeLibraryLoaded() {
        // Returns true without checking any library.
        return true;
    }
}
