package unnamed;

/**
 * A Runnable whose work is chosen by taskType, on target. 0: the kids slider moves to its next
 * page every 3 s while it has no focus. 3: the live-TV reminder counts down by one second; at
 * zero it switches to the reserved channel. 4: the Wi-Fi signal icon of a FootballGameStore
 * built around an ImageView is brought up to date.
 */
public final class NotificationRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public NotificationRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                KidsFragment fragment = (KidsFragment) target;
                if (fragment.pager == null || fragment.pager.getAdapter() == null || fragment.isFocused) {
                    break;
                }
                int count = fragment.pager.getAdapter().getItemCount();
                if (count > 0) {
                    fragment.pager.setCurrentItem((fragment.pager.getCurrentItem() + 1) % count, true);
                }
                fragment.handler.postDelayed(this, 3000L);
                break;
            }
            case 3: {
                com.example.unitv.ui.tvplayer.TvPlayerActivity activity = (com.example.unitv.ui.tvplayer.TvPlayerActivity) target;
                if (activity.pendingNotification == null) {
                    break;
                }
                activity.countdownSeconds--;
                if (activity.countdownSeconds <= 0) {
                    activity.switchToReservedChannel();
                    break;
                }
                activity.updateReservationCountdown();
                activity.notificationHandler.postDelayed(this, 1000L);
                break;
            }
            case 4:
                ((FootballGameStore) target).updateWifiSignalIcon();
                break;
            default:
                break;
        }
    }
}
