/*
 * Clears the ApiFallbackManager singleton and checks that the API URL is empty before any server
 * is saved, then saves one through SessionManager. The stored server_url value is not kept as the
 * plain URL, yet NativeSecurityManager returns the plain URL and ApiFallbackManager prefers it
 * over the fallback URL passed in.
 */
package com.example.unitv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.unitv.api.ApiFallbackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SessionManager;

/** The app's server base URL comes from the server_url setting, never from a fixed address. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    @Test
    public void apiUrlIsTheStoredSetting() throws Exception {
        unnamed.Device.newProcess(com.example.unitv.api.ApiFallbackManager.class);
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", NativeSecurityManager.getInstance().getApiUrl(ctx));

        new SessionManager(ctx).saveServerUrl("http://127.0.0.1:18080/");

        // Only the prefix of the stored value is checked, which shows that the preference holds
        // something other than the URL itself.
        assertTrue(ctx.getSharedPreferences("unitv_iptv_settings", 0).getString("server_url", "").startsWith("U2FsdGVk"));
        assertEquals("http://127.0.0.1:18080/", NativeSecurityManager.getInstance().getApiUrl(ctx));
        // The argument is the fallback, and the result must be the saved setting rather than that
        // fallback.
        assertEquals("http://127.0.0.1:18080/",
                ApiFallbackManager.getInstance(ctx).getCurationPanelUrl("http://203.0.113.10:8080/"));
    }
}
