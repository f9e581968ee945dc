/*
 * Reports the device form factor: isTV() is fixed at true, so isMobile(), its negation, is always
 * false.
 */
package com.example.unitv.util;

public class DeviceUtils {
    /**
     * 始终返回true
     */
    public static boolean isTV() {
        return true;
    }
    
    /**
     * 判断是否为手机
     */
    public static boolean isMobile() {
        return !isTV();
    }
}
