/*
 * Gives the app's package a known signing certificate in Robolectric's package manager, opens
 * SecurityTestActivity and waits until its result text leaves the placeholder it shows first. It
 * then works out the certificate's SHA-256 digest in hex and expects the screen to show the first
 * 32 hex characters and an ellipsis, along with the method and status lines.
 */
package com.example.unitv.util;

import static org.junit.Assert.assertTrue;
import static unnamed.Device.await;

import android.content.Context;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The diagnostic screen collects the package's and the device's security facts and shows them. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTestActivityTest {
    @Test
    public void showsTheCollectedSecurityInfo() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Signature cert = new Signature("3082010a0282010100c4"); // the app's signing certificate, as the system holds it
        // This is set before the activity is built, so anything the screen reads from the package
        // manager during setup already sees this certificate.
        Shadows.shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures = new Signature[] {cert};

        SecurityTestActivity screen = Robolectric.buildActivity(SecurityTestActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The result view is found by position, as the second child of the root layout inside the
        // content view.
        TextView result = (TextView) root.getChildAt(1);
        // await idles the main looper between checks, so work that the activity posts back can
        // finish; it fails after 60 s.
        await(() -> !result.getText().toString().equals("Carregando..."));

        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(cert.toByteArray())) hex.append(String.format("%02x", b));
        String text = result.getText().toString();
        // Thirty-two hex characters cover the first 16 of the digest's 32 bytes.
        assertTrue(text, text.contains("Assinatura: " + hex.substring(0, 32) + "..."));
        assertTrue(text, text.contains("Método: NATIVO"));
        assertTrue(text, text.contains("Status: SUCESSO"));
    }
}
