/*
 * Checks that a username and password written through IptvSettings are read back unchanged by
 * NativeUtils' native getters, and that the native coupon check returns false for both a non-empty
 * code and the empty string.
 */
package com.example.unitv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Credentials the app stores through IptvSettings are read back by NativeUtils' natives; coupons are refused. */
@RunWith(RobolectricTestRunner.class)
public class NativeCredentialsTest {
    @Test
    public void storedCredentialsComeBackThroughNativeUtils() {
        Context ctx = RuntimeEnvironment.getApplication();
        IptvSettings settings = new IptvSettings(ctx);
        settings.setUsername("ana");
        settings.setPassword("ana2024");

        // The same application context goes to both sides, so the natives read the storage that
        // IptvSettings has just written.
        assertEquals("ana", NativeUtils.getUsername(ctx));
        assertEquals("ana2024", NativeUtils.getPassword(ctx));
    }

    @Test
    public void couponIsRefused() {
        assertFalse(NativeUtils.checkLikkeCouponNative("ANY-COUPON-123"));
        assertFalse(NativeUtils.checkLikkeCouponNative(""));
    }
}
