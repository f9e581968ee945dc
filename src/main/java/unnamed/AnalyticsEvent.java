/*
 * Packages an event time, a window index and a boolean as a ListenerSet event that passes them,
 * with each listener, to one of two static DefaultAnalyticsCollector methods. The constructor's
 * argument order fixes which method runs.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent implements ListenerSet.Event {
    /**
     * Set to 1 by the (EventTime, int, boolean) constructor and to 0 by the (EventTime, boolean,
     * int) constructor.
     */
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean enabled;
    public final int windowIndex;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int windowIndex, boolean enabled) {
        this.eventType = 1;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.n0(this.eventTime, this.windowIndex, this.enabled, (AnalyticsListener) obj);
                break;
            // Every type other than 0 lands here, and the constructors only ever set 1 besides 0.
            default:
                DefaultAnalyticsCollector.i0(this.eventTime, this.windowIndex, this.enabled, (AnalyticsListener) obj);
                break;
        }
    }

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, boolean enabled, int windowIndex) {
        this.eventType = 0;
        this.eventTime = eventTime;
        this.enabled = enabled;
        this.windowIndex = windowIndex;
    }
}
