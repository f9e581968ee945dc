package com.example.unitv.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.example.unitv.ui.components.players.ExoPlayerManager;

/**
 * Base for the app's screens. It hides the title and action bar, goes full screen in immersive
 * mode, keeps the screen on, and forwards pause and stop to the shared player manager.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Esconde o título da Action Bar (se houver) ANTES de chamar super.onCreate
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // This is applied again in onResume, so the bars and window flags are set once more each
        // time the activity returns to the foreground.
        setupScreenProps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupScreenProps();
    }

    /**
     * Both the compat insets controller and the older system UI flags are set. If any step throws,
     * the exception is printed and the remaining steps are skipped.
     */
    private void setupScreenProps() {
        try {
            // Usar a nova API do WindowInsetsController para esconder as barras do sistema
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            // An edge swipe shows the bars only for a while, after which they hide again.
            windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            // Flags de UI do sistema pela API antiga
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );

            // Mantém a tela acesa para todas as Activities que herdam BaseActivity
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Para Android 9+ usar a área do cutout
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The version check is required because this helper method needs API 28 (P).
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                ApiCompatHelper.setLayoutInDisplayCutoutMode(lp,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Notifica o player manager quando a activity pausa
        ExoPlayerManager playerManager = ExoPlayerManager.getInstance(this);
        // Null return from getInstance is tolerated, and the forward is skipped.
        if (playerManager != null) {
            playerManager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Notifica o player manager quando a activity para
        ExoPlayerManager playerManager = ExoPlayerManager.getInstance(this);
        if (playerManager != null) {
            playerManager.onStop();
        }
    }
}
