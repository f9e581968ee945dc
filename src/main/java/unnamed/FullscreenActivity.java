package unnamed;

import com.example.unitv.ui.BaseActivity;

/**
 * The app's full-screen base activity: the screens extend it to get BaseActivity's immersive,
 * keep-screen-on window setup and the player pause/stop forwarding.
 */
public class FullscreenActivity extends BaseActivity {
}
