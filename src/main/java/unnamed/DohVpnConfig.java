/*
 * Holds process-wide VPN configuration in static volatile fields: the current settings, a running
 * flag and an optional socket protector. Settings are immutable once built; to change them, build
 * a new VpnSettings with VpnSettingsBuilder and assign it to settings. Volatile makes the new
 * reference visible to other threads.
 */
package unnamed;

import android.app.Activity;
import android.net.VpnService;

import java.net.Socket;

public final class DohVpnConfig {

    /**
     * Lets a caller exempt a socket from the VPN tunnel; the boolean reports whether protecting
     * succeeded.
     */
    public interface SocketProtector {
        boolean protect(Socket socket);
    }

    public static final class VpnSettings {
        public final String appName;
        public final String channelId;
        public final String serviceName;
        public final String notificationTitle;
        public final String notificationText;
        public final String stopActionLabel;
        public final String[] dnsServers;
        public final Class<? extends Activity> mainActivityClass;
        public final Class<? extends VpnService> vpnServiceClass;

        /**
         * Copies every builder field. The dnsServers array reference is shared with the builder,
         * not duplicated.
         */
        public VpnSettings(VpnSettingsBuilder builder) {
            this.appName = builder.appName;
            this.channelId = builder.channelId;
            this.serviceName = builder.serviceName;
            this.notificationTitle = builder.notificationTitle;
            this.notificationText = builder.notificationText;
            this.stopActionLabel = builder.stopActionLabel;
            this.dnsServers = builder.dnsServers;
            this.mainActivityClass = builder.mainActivityClass;
            this.vpnServiceClass = builder.vpnServiceClass;
        }

        /**
         * The fields are public and preset, so callers overwrite only what they need before
         * calling build().
         */
        public static final class VpnSettingsBuilder {
            public String appName = "DoH VPN";
            public String channelId = "doh_vpn_channel";
            public String serviceName = "DoH VPN Service";
            public String notificationTitle = "DoH VPN";
            public String notificationText = "Protecting DNS queries";
            public String stopActionLabel = "Stop";
            public String[] dnsServers = new String[] { "8.8.8.8", "1.1.1.1" };
            public Class<? extends Activity> mainActivityClass = Activity.class;
            public Class<? extends VpnService> vpnServiceClass = VpnService.class;

            public final VpnSettings build() {
                if (this.dnsServers.length == 0) {
                    this.dnsServers = new String[] { "8.8.8.8" };
                }
                return new VpnSettings(this);
            }
        }
    }

    /**
     * Starts from the builder defaults, so settings is non-null before any configuration runs.
     */
    public static volatile VpnSettings settings = new VpnSettings.VpnSettingsBuilder().build();
    public static volatile boolean running = false;
    /**
     * Null until something installs a protector; readers must handle that case.
     */
    public static volatile SocketProtector socketProtector = null;
}
