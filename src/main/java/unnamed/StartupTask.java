/*
 * Performs one of several small startup or background actions, selected by an integer stage fixed
 * at construction. The actions include dismissing the API progress dialog, checking the player's
 * subtitle setting, and waiting for the WireGuard tunnel so the process can be bound to it. The
 * two constructors that take a ReservationIconBinder select stages 4 and 5 and do not keep their
 * arguments.
 */
package unnamed;

import android.os.SystemClock;

import com.example.unitv.api.ApiManager;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.vpn.WireGuardVpnService;

public final class StartupTask implements Runnable {

    /**
     * Selects the switch branch in run; values without a case do nothing.
     */
    public final int stage;
    public StartupTask(int stage) {
        this.stage = stage;
    }
    public StartupTask(ReservationIconBinder iconBinder) {
        this.stage = 4;
    }
    public StartupTask(ReservationIconBinder iconBinder, Exception e) {
        this.stage = 5;
    }

    private final void placeholder() {
    }

    @Override
    public final void run() {
        switch (this.stage) {
            case 0: {
                int unusedFlag = com.example.unitv.ui.adult.AdultChannelsActivity.DEFAULT_SELECTION;
                return;
            }
            case 1: {
                ApiManager.dismissProgressDialog();
                return;
            }
            case 2: {
                ExoPlayerManager.checkSubtitlesDisabled();
                return;
            }
            case 3: {
                // Wait up to 20 seconds for the VPN tunnel, then bind the process to it
                long deadline = SystemClock.elapsedRealtime() + 20000L;
                // Polls every 300 ms, which means at most about 67 checks before the 20 s
                // deadline. The loop blocks the thread that runs it for that whole time.
                while (SystemClock.elapsedRealtime() < deadline) {
                    if (WireGuardVpnService.isTunnelActive(com.example.unitv.UniTvApplication.getAppContext())) {
                        WireGuardVpnService.bindProcessToVpn(com.example.unitv.UniTvApplication.getAppContext());
                        // Returning right after binding means the process is bound at most once
                        // per run.
                        return;
                    }
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait without binding. Catching the exception
                        // clears the thread's interrupt status.
                        return;
                    }
                }
                // The deadline passed without an active tunnel, so the process is left unbound.
                return;
            }
            case 4: {
                new IllegalArgumentException("Invalid start time");
                return;
            }
        }
    }
}
