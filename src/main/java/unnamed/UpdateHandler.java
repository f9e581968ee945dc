package unnamed;

import com.example.unitv.model.UpdateResponse;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.util.UpdateManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The main screen's updater: UpdateManager's check, download and install, plus the prompt for an
 * update announced by broadcast.
 */
public final class UpdateHandler extends UpdateManager {
    /** App flavors whose update prompts are not shown. */
    public static final Set<String> suppressionKeys = new HashSet<>();
    public final MainActivity activity;

    public UpdateHandler(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Same rule as the update check: a newer version code, marked available, with a URL. */
    public static boolean shouldShowUpdate(UpdateResponse response) {
        return response.getVersionCode() > 48 && response.isUpdateAvailable()
                && response.getUrl() != null && !response.getUrl().isEmpty();
    }

    public final void handleUpdateResponse(UpdateResponse response) {
        showUpdateDialog(response);
    }

    public final void release() {
        cleanup();
    }
}
