package unnamed;

import com.example.unitv.vpn.DnsVpnService;

/** Points the DoH VPN settings at this app's VPN service. */
public final class DohBootstrap {
    public static synchronized void init() {
        if (DohVpnConfig.settings.vpnServiceClass == DnsVpnService.class) return;
        DohVpnConfig.VpnSettings.VpnSettingsBuilder builder = new DohVpnConfig.VpnSettings.VpnSettingsBuilder();
        builder.vpnServiceClass = DnsVpnService.class;
        DohVpnConfig.settings = builder.build();
    }
}
