/*
 * Immutable value that holds a notification, its id and a foreground-service type, with equality,
 * hashing and text form over all three fields.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
    public final Notification mNotification;
    public final int mNotificationId;
    public final int mForegroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class; the notification is compared last, using its own
        // equals.
        if (obj == null || ForegroundInfo.class != obj.getClass()) {
            return false;
        }
        ForegroundInfo other = (ForegroundInfo) obj;
        if (this.mNotificationId != other.mNotificationId || this.mForegroundServiceType != other.mForegroundServiceType) {
            return false;
        }
        return this.mNotification.equals(other.mNotification);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines id and type as (id*31 + type)*31 and adds the notification hash. For id 1 and
        // type 2 that gives 1023 plus the notification hash.
        return this.mNotification.hashCode() + (((this.mNotificationId * 31) + this.mForegroundServiceType) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("ForegroundInfo{mNotificationId=");
        sb.append(this.mNotificationId);
        sb.append(", mForegroundServiceType=");
        sb.append(this.mForegroundServiceType);
        sb.append(", mNotification=");
        sb.append(this.mNotification);
        sb.append('}');
        return sb.toString();
    }
}
