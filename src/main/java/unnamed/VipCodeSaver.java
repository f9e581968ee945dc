/*
 * Saves a VIP code typed into an overlay on the game details screen, then restarts from the splash
 * screen. The code is stored encrypted under "uuc" in one preferences file and plain as "vip_code"
 * in the settings file. The stored JWT entries are removed so that the next start must
 * authenticate again. The view fields are assigned from outside; both methods check the views they
 * use for null first.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;
import com.example.unitv.util.NativeSecurityManager;

public final class VipCodeSaver {

    public final DetalhesJogoActivity activity;
    public View overlay;
    public EditText codeInput;
    public TextView statusText;
    public TextView errorText;
    public View container;

    public VipCodeSaver(DetalhesJogoActivity activity) {
        this.activity = activity;
    }

    public final void saveVipCode() {
        if (codeInput == null) return;
        String vipCode = codeInput.getText().toString().trim();
        // A code that is empty after trimming only shows a toast; nothing is stored and the
        // overlay stays open.
        if (vipCode.isEmpty()) {
            Toast.makeText(activity, "Digite um código VIP válido", Toast.LENGTH_SHORT).show();
            return;
        }

        String key = Preconditions.getEncryptionKey();
        String encrypted;
        try {
            // If encryption throws, the plain code is stored under "uuc" instead.
            encrypted = CodeCipher.encrypt(vipCode, key);
        } catch (Exception e) {
            encrypted = vipCode;
        }

        SharedPreferences prefs = activity.getSharedPreferences("unitv_prefs", 0);
        prefs.edit().putString("uuc", encrypted).apply();

        SharedPreferences settings = activity.getSharedPreferences("unitv_iptv_settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        Preconditions.getEncryptionKey();
        NativeSecurityManager.getInstance();
        editor.putString("vip_code", vipCode).apply();

        // Removing the access token, refresh token and expiry forces a fresh login, matching the
        // toast shown next.
        settings.edit()
            .remove("jwt_access_token")
            .remove("jwt_refresh_token")
            .remove("jwt_token_expires_at")
            .apply();

        hideOverlay();
        Toast.makeText(activity, "Código VIP salvo. Re-autenticando...", Toast.LENGTH_SHORT).show();

        // Finishes the details screen and opens SplashActivity, so the new code takes effect
        // through the start-up path.
        activity.finish();
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    /**
     * Hides the overlay and clears the input, each only when that view is set.
     */
    public final void hideOverlay() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        if (codeInput != null) {
            codeInput.setText("");
        }
    }
}
