package com.example.unitv.util;

import android.content.Context;

/**
 * 加密密钥管理器
 * 
 * 使用方式：
 * - 使用 NativeSecurityManager 获取加密密钥
 */
public class EncryptionKeyManager {
    
    /**
     * 获取加密密钥（不使用Context的版本）
     * @return 密钥字符串
     */
    public static String getKey() {
        // Never returns null: a missing key or a failed native lookup both end in an empty string.
        return getKeyFromNative();
    }
    
    /**
     * 获取加密密钥（使用Context的版本）
     * @param context 应用上下文
     * @return 密钥字符串
     */
    public static String getKey(Context context) {
        // The context is not used; this gives the same result as getKey().
        return getKeyFromNative(context);
    }
    
    /**
     * 从 native 代码获取密钥（不使用Context的版本）
     */
    private static String getKeyFromNative() {
        // Any exception from the native manager is swallowed and falls through to the empty-string
        // return.
        try {
            // 通过 NativeSecurityManager 获取加密密钥
            String key = NativeSecurityManager.getInstance().getEncryptionKey();
            if (key != null && !key.isEmpty()) {
                return key;
            }
        } catch (Exception e) {
        }
        return "";
    }
    
    /**
     * 从 native 代码获取密钥（使用Context的版本）
     */
    private static String getKeyFromNative(Context context) {
        try {
            // 通过 NativeSecurityManager 获取加密密钥
            String key = NativeSecurityManager.getInstance().getEncryptionKey();
            if (key != null && !key.isEmpty()) {
                return key;
            }
        } catch (Exception e) {
        }
        return "";
    }
}
