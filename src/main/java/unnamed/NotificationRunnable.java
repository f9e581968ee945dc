package unnamed;

/**
 * A Runnable whose work is chosen by taskType, on target. 4: the Wi-Fi signal icon of a
 * FootballGameStore built around an ImageView is brought up to date.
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
            case 4:
                ((FootballGameStore) target).updateWifiSignalIcon();
                break;
            default:
                break;
        }
    }
}
