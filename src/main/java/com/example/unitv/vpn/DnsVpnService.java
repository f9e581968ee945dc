/*
 * Runs the DNS tunnel. onStartCommand either handles a STOP action or goes foreground with a
 * persistent notification and establishes a VpnService interface whose routes cover only the
 * configured DNS server addresses, so only traffic to those hosts enters the tunnel. A
 * VpnPacketThread reads IPv4 packets from the interface, takes the UDP port-53 payloads, and
 * resolves them through DnsOverHttpsManager, falling back to plain UDP to the same servers over
 * protected sockets; it then writes hand-built reply packets back. The static instance, isRunning
 * and DohVpnConfig.running publish state to DnsVpnManager's poll, and shutdownVpnResources clears
 * them, stops the thread and closes the interface.
 */
package com.example.unitv.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.eaigo.tv.site.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ApiHelper;
import unnamed.ApiLevelHelper;
import unnamed.ChannelHelper;
import unnamed.DohBootstrap;
import unnamed.DohVpnConfig;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.Preserved;

/**
 * DNS VPN 服务
 *
 * 核心功能:
 * 1. 创建 VPN 隧道，拦截发往配置 DNS 服务器的 DNS 流量 (UDP:53)
 * 2. 将 DNS 查询转发至 DoH 加密通道 (DnsOverHttpsManager)
 * 3. 状态栏持久通知，提供一键停止 VPN 操作
 */
@Preserved
public class DnsVpnService extends VpnService {

    private static final String TAG = "DnsVpnService";

    /**
     * Set in onCreate and cleared in onDestroy; DnsVpnManager reads it while polling for
     * readiness.
     */
    private static DnsVpnService instance;

    private ParcelFileDescriptor vpnInterface;
    /**
     * Atomic because the packet thread reads it while main-thread callbacks set and clear it.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private DnsOverHttpsManager dnsManager;
    private VpnPacketThread vpnThread;

    @Override
    public void onCreate() {
        super.onCreate();
        DohBootstrap.init();
        instance = this;
        dnsManager = DnsOverHttpsManager.getInstance();
        // DoH 连接将绕过 VPN 路由，直接走原始网络
        DohVpnConfig.socketProtector = new DohVpnConfig.SocketProtector() {
            @Override
            public boolean protect(Socket socket) {
                // VpnService.protect exempts the socket from this tunnel's routes; without it, a
                // DoH connection to a routed DNS address would be carried back into the tunnel.
                return DnsVpnService.this.protect(socket);
            }
        };
        // The channel is created in onCreate so that it exists before the first startForeground
        // call on Android O and later.
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 处理停止命令
        if (intent != null && "STOP".equals(intent.getAction())) {
            // STOP is handled before startForeground, so a stop request posts no notification;
            // START_NOT_STICKY keeps the system from recreating the service after it stops itself.
            stopVpn();
            return START_NOT_STICKY;
        }

        // 启动前台通知
        DohVpnConfig.settings.getClass();
        Notification notification = createNotification();
        // The foreground notification is posted before the interface is established, meeting the
        // deadline that follows a foreground-service start; the fixed id 1001 means later starts
        // replace the same notification.
        startForeground(1001, notification);

        // 启动 VPN
        startVpn();

        // START_STICKY lets the system recreate the service after it is killed, delivering a null
        // Intent, which skips the STOP branch and brings the tunnel back up.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // VpnService returns its own binder only for the platform VPN interface action, which the
        // system uses to manage the tunnel.
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        // Tunnel resources are released before the socket protector and instance are cleared, so
        // DoH calls still in flight can keep protecting sockets until the thread has been stopped.
        shutdownVpnResources();
        DohVpnConfig.socketProtector = null;
        instance = null;
        super.onDestroy();
    }

    private void startVpn() {
        // Makes repeated start commands harmless while a tunnel is up.
        if (isRunning.get()) return;

        try {
            DohVpnConfig.VpnSettings cfg = DohVpnConfig.settings;
            Builder builder = new Builder();
            builder.setSession(cfg.appName)
                    .addAddress("10.0.0.2", 32)
                    .setMtu(1500)
                    .setBlocking(false);

            for (String dns : cfg.dnsServers) {
                // One /32 route per server sends only packets for these addresses into the tunnel;
                // all other traffic stays on the normal network.
                builder.addRoute(dns, 32);
                builder.addDnsServer(dns);
            }

            // establish returns null when VPN consent is missing or has been revoked; running then
            // stays false and DnsVpnManager's poll times out.
            vpnInterface = builder.establish();

            if (vpnInterface != null) {
                isRunning.set(true);
                DohVpnConfig.running = true;
                vpnThread = new VpnPacketThread();
                vpnThread.start();
            }
        } catch (Exception e) {
            // Any failure while building the interface stops the service instead of leaving it in
            // the foreground with no tunnel.
            stopSelf();
        }
    }

    /**
     * 停止 VPN 并停止服务
     */
    public void stopVpn() {
        // Releases the tunnel, removes the foreground state, then stops the service; the onDestroy
        // that follows calls shutdownVpnResources again, which then finds nothing left to close.
        shutdownVpnResources();
        ApiHelper.stopForegroundService(this);
        stopSelf();
    }

    /**
     * 关闭 VPN 资源：设置停止标志、中断 VPN 线程、关闭文件描述符。
     * 不做 stopForeground / stopSelf，那些由调用方决定。
     */
    private void shutdownVpnResources() {
        // The flags are cleared before the descriptor closes, so the loop and handlePacket's
        // checks stop work before the read or write fails.
        isRunning.set(false);
        DohVpnConfig.running = false;

        // The thread is taken into a local and the field nulled, so a second shutdown call finds
        // no thread to stop.
        VpnPacketThread thread = vpnThread;
        vpnThread = null;

        if (thread != null) {
            thread.running = false;
            thread.interrupt();
        }

        // Closing the interface tears down the tunnel and makes further reads fail; running is
        // already false by then, so the thread's IOException branch breaks without calling stopVpn
        // again.
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
            }
            vpnInterface = null;
        }

        // 等待 VPN 线程实际退出，最多等待 5 秒
        if (thread != null) {
            try {
                // Bounded wait, so a packet thread stuck in a slow DoH call cannot hold the caller
                // for more than 5 seconds.
                thread.join(VPN_THREAD_JOIN_TIMEOUT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 查询 VPN 当前是否正在运行
     */
    public boolean isVpnRunning() {
        return isRunning.get();
    }

    // ── VPN 持久通知 ──

    private Notification createNotification() {
        // 创建"打开应用"的 PendingIntent（通过配置类指定主 Activity）
        DohVpnConfig.VpnSettings cfg = DohVpnConfig.settings;
        // Fallback chain: the configured main Activity if it resolves, then the package launch
        // Intent, then an empty Intent, so the PendingIntent always has an Intent to wrap.
        Intent openAppIntent = new Intent(this, cfg.mainActivityClass);

        if (openAppIntent.resolveActivity(getPackageManager()) == null) {
            openAppIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (openAppIntent == null) {
                openAppIntent = new Intent();
            }
        }

        // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases; UPDATE_CURRENT
        // replaces the contents of an existing matching PendingIntent.
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(this, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建"断开 VPN"的 PendingIntent
        Intent stopIntent = new Intent(this, cfg.vpnServiceClass);
        // The notification's stop button sends the same STOP action that DnsVpnManager.stopVpn
        // sends.
        stopIntent.setAction("STOP");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder builder = new NotificationBuilder(this, cfg.channelId);
        builder.contentTitle = NotificationBuilder.toText(cfg.notificationTitle);
        builder.contentText = NotificationBuilder.toText(cfg.notificationText);
        builder.notification.icon = R.drawable.ic_vpn;
        builder.contentIntent = openAppPendingIntent;      // 点击通知打开应用
        builder.actions.add(new NotificationAction(R.drawable.ic_vpn, cfg.stopActionLabel, stopPendingIntent));  // "断开 VPN" 按钮
        builder.setFlag(2, true);               // 不可滑动删除
        builder.priority = -1;   // LOW 优先级
        return builder.build();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O, so older releases skip this.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            DohVpnConfig.VpnSettings cfg = DohVpnConfig.settings;
            ApiLevelHelper.prepareNotificationChannel();
            NotificationChannel channel = ChannelHelper.createChannel(cfg.channelId);
            channel.setDescription(cfg.serviceName);
            ChannelHelper.configureChannel(channel);
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    // ── VPN 数据包处理线程 ──

    public final class VpnPacketThread extends Thread {

        /**
         * Volatile because shutdownVpnResources writes it from another thread while this loop
         * reads it.
         */
        public volatile boolean running = true;

        @Override
        public final void run() {
            // A static flag, so it tracks whichever packet thread ran last, across service
            // instances.
            vpnThreadActive.set(true);
            FileInputStream inputStream;
            FileOutputStream outputStream;
            try {
                // Both streams share the tunnel descriptor: reads return packets that apps send to
                // the routed DNS addresses, and writes inject packets that those apps receive as
                // replies.
                inputStream = new FileInputStream(vpnInterface.getFileDescriptor());
                outputStream = new FileOutputStream(vpnInterface.getFileDescriptor());
            } catch (Exception e) {
                vpnThreadActive.set(false);
                return;
            }

            DohVpnConfig.settings.getClass();
            // 1500 bytes matches the MTU, so one read holds one whole packet.
            byte[] buffer = new byte[1500];

            try {
                while (running && isRunning.get()) {
                    try {
                        int bytesRead = inputStream.read(buffer);
                        if (bytesRead <= 0) {
                            // 无数据可读时短暂休眠，避免忙循环
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                            continue;
                        }
                        // handlePacket runs on this thread, so a slow resolution delays every
                        // later packet.
                        handlePacket(buffer, bytesRead, outputStream);
                    } catch (IOException e) {
                        // An I/O failure while still running stops the whole service; during a
                        // shutdown running is already false, so the loop just ends.
                        if (running) {
                            stopVpn();
                        }
                        break;
                    }
                }
            } finally {
                vpnThreadActive.set(false);
            }
        }

        /**
         * Only IPv4 UDP packets to port 53 with complete headers go on. For example, a first byte
         * of 0x45 gives version 4 and a header length of 5 × 4 = 20 bytes, so the UDP header is
         * bytes 20–27 and the DNS payload starts at byte 28.
         */
        public final void handlePacket(byte[] packet, int length, FileOutputStream outputStream) {
            if (!running || !isRunning.get()) return;
            // 20 bytes is the smallest IPv4 header; anything shorter cannot be parsed.
            if (length < 20) return;

            // 解析 IP 头部
            int ipVersion = (packet[0] >> 4) & 0xF;
            if (ipVersion != 4) return;

            int ipHeaderLength = (packet[0] & 0xF) * 4;
            if (ipHeaderLength < 20) return;
            // The full 8-byte UDP header must be inside the bytes read.
            if (length < ipHeaderLength + 8) return;

            int protocol = packet[9] & 0xFF;
            if (protocol != 17) return; // 只处理 UDP

            // 解析 UDP 头部
            int srcPort = ((packet[ipHeaderLength] & 0xFF) << 8) | (packet[ipHeaderLength + 1] & 0xFF);
            int dstPort = ((packet[ipHeaderLength + 2] & 0xFF) << 8) | (packet[ipHeaderLength + 3] & 0xFF);

            // 只处理 DNS 查询 (端口 53)
            if (dstPort != 53) return;

            int dnsDataOffset = ipHeaderLength + 8;
            int udpLength = ((packet[ipHeaderLength + 4] & 0xFF) << 8) |
                    (packet[ipHeaderLength + 5] & 0xFF);
            // Payload length is the UDP length minus its 8-byte header, capped to what was read.
            // With a 20-byte IP header and 61 bytes read, a UDP length of 41 gives 33, and a
            // claimed length of 100 gives min(92, 33) = 33.
            int dnsDataLength = Math.max(0, udpLength - 8);
            dnsDataLength = Math.min(dnsDataLength, length - dnsDataOffset);

            if (dnsDataLength <= 0) return;

            byte[] dnsQuery = java.util.Arrays.copyOfRange(packet, dnsDataOffset, dnsDataOffset + dnsDataLength);

            // Rechecked here and after the resolve because a DoH call can take long enough for a
            // shutdown to begin in between.
            if (!running || !isRunning.get()) return;

            // 通过 DoH 通道解析
            byte[] dnsResponse = dnsManager.resolveDnsMessage(dnsQuery);

            if (!running || !isRunning.get()) return;

            // DoH 解析失败时，依次直接向配置的 DNS 服务器发送原始查询，直到获得响应
            if (dnsResponse == null) {
                // Servers are tried in configured order, each through a protected socket so the
                // query leaves outside the tunnel, with a 3-second receive timeout; any failure
                // moves on to the next server, and the first reply ends the loop.
                for (String targetDns : DohVpnConfig.settings.dnsServers) {
                    DatagramSocket dnsSocket = null;
                    try {
                        dnsSocket = new DatagramSocket();
                        protect(dnsSocket);
                        dnsSocket.setSoTimeout(3000);
                        java.net.InetAddress targetAddr = java.net.InetAddress.getByName(targetDns);
                        DatagramPacket fallbackPacket = new DatagramPacket(
                                dnsQuery, dnsQuery.length, targetAddr, 53);
                        dnsSocket.send(fallbackPacket);
                        // 65535 bytes holds any UDP datagram, so a large DNS reply is not cut
                        // short.
                        byte[] resp = new byte[65535];
                        DatagramPacket recvPacket = new DatagramPacket(resp, resp.length);
                        dnsSocket.receive(recvPacket);
                        dnsResponse = java.util.Arrays.copyOf(recvPacket.getData(), recvPacket.getLength());
                    } catch (Exception e) {
                    } finally {
                        if (dnsSocket != null) {
                            try { dnsSocket.close(); } catch (Exception ignored) {}
                        }
                    }
                    if (dnsResponse != null) break;
                }
            }

            if (dnsResponse != null) {
                // The query's source and destination addresses (bytes 12–15 and 16–19) are swapped
                // into the reply so it appears to come from the DNS server.
                byte[] srcIp = java.util.Arrays.copyOfRange(packet, 12, 16);
                byte[] dstIp = java.util.Arrays.copyOfRange(packet, 16, 20);

                // 28 bytes is a 20-byte IPv4 header with no options plus the 8-byte UDP header;
                // the reply never carries IP options even if the query did.
                int totalLength = 28 + dnsResponse.length;
                byte[] response = new byte[totalLength];

                // Standard IPv4 fields: 0x45 for version 4 with a 20-byte header, identification
                // and fragment fields zero, TTL 0x40 (64), and protocol 0x11 (17, UDP).
                response[0] = (byte) 0x45;
                response[1] = (byte) 0x00;
                response[2] = (byte) ((totalLength >> 8) & 0xFF);
                response[3] = (byte) (totalLength & 0xFF);
                response[4] = (byte) 0x00;
                response[5] = (byte) 0x00;
                response[6] = (byte) 0x00;
                response[7] = (byte) 0x00;
                response[8] = (byte) 0x40;
                response[9] = (byte) 0x11;

                System.arraycopy(dstIp, 0, response, 12, 4);
                System.arraycopy(srcIp, 0, response, 16, 4);

                // Ports are swapped so the reply goes from port 53 back to the client's source
                // port.
                int newSrcPort = dstPort;
                int newDstPort = srcPort;
                response[20] = (byte) ((newSrcPort >> 8) & 0xFF);
                response[21] = (byte) (newSrcPort & 0xFF);
                response[22] = (byte) ((newDstPort >> 8) & 0xFF);
                response[23] = (byte) (newDstPort & 0xFF);

                int responseUdpLength = 8 + dnsResponse.length;
                response[24] = (byte) ((responseUdpLength >> 8) & 0xFF);
                response[25] = (byte) (responseUdpLength & 0xFF);
                // The UDP checksum field must be zero while the checksum below is summed.
                response[26] = 0;
                response[27] = 0;

                System.arraycopy(dnsResponse, 0, response, 28, dnsResponse.length);

                // 计算 IP 校验和
                int checksum = 0;
                // IPv4 header checksum: the sum of the ten 16-bit header words, skipping the
                // checksum word at bytes 10–11, with carries folded back and the result
                // complemented.
                for (int i = 0; i < 20; i += 2) {
                    if (i == 10) continue;
                    int word = ((response[i] & 0xFF) << 8) | (response[i + 1] & 0xFF);
                    checksum += word;
                }
                // Folding adds the carry back in; for example, 0x23456 becomes 0x3456 + 0x2 =
                // 0x3458.
                while ((checksum >> 16) != 0) {
                    checksum = (checksum >> 16) + (checksum & 0xFFFF);
                }
                checksum = ~checksum & 0xFFFF;
                response[10] = (byte) ((checksum >> 8) & 0xFF);
                response[11] = (byte) (checksum & 0xFF);

                // 计算 UDP 校验和（伪头部 + UDP 头部 + 数据）
                {
                    long sum = 0;
                    // 伪头部：源 IP、目标 IP
                    for (int i = 0; i < 4; i += 2) {
                        // The pseudo-header uses the reply's own addresses, with dstIp as the
                        // source and srcIp as the destination; summing order does not change a
                        // ones'-complement sum.
                        sum += ((dstIp[i] & 0xFF) << 8) | (dstIp[i + 1] & 0xFF);
                        sum += ((srcIp[i] & 0xFF) << 8) | (srcIp[i + 1] & 0xFF);
                    }
                    sum += 17; // 协议号 UDP
                    sum += responseUdpLength;
                    // UDP 头部 + 数据（奇数长度时末字节按高位补零）
                    int offset = 20;
                    // Covers the UDP header from byte 20 plus the payload, with the checksum bytes
                    // still zero at this point.
                    int remaining = responseUdpLength;
                    for (; remaining > 1; remaining -= 2) {
                        int word = ((response[offset] & 0xFF) << 8) | (response[offset + 1] & 0xFF);
                        sum += word;
                        offset += 2;
                    }
                    if (remaining > 0) {
                        sum += (response[offset] & 0xFF) << 8;
                    }
                    while ((sum >> 16) > 0) {
                        sum = (sum & 0xFFFF) + (sum >> 16);
                    }
                    int udpCksum = (int) (~sum) & 0xFFFF;
                    if (udpCksum == 0) udpCksum = 0xFFFF; // RFC 768: 0 表示无校验和，改为 0xFFFF
                    response[26] = (byte) ((udpCksum >> 8) & 0xFF);
                    response[27] = (byte) (udpCksum & 0xFF);
                }

                // 写入响应包前再次检查状态，防止竞态条件下写已关闭的流
                if (running && isRunning.get()) {
                    try {
                        // Each reply is written in a single call, so it enters the tunnel as one
                        // packet.
                        outputStream.write(response);
                    } catch (IOException e) {
                        if (running && isRunning.get()) {
                        }
                    }
                }
            }
        }

    }

    // ── 线程状态监控 ──

    private static final long VPN_THREAD_JOIN_TIMEOUT_MS = 5000;

    /**
     * Set when a packet thread's run begins and cleared on every exit path, including failure to
     * open the streams.
     */
    private static final AtomicBoolean vpnThreadActive = new AtomicBoolean(false);

    /** 获取 DnsVpnService 单例，可能返回 null（服务未启动或已被销毁） */
    public static DnsVpnService getInstance() {
        // Reads the static field without synchronization; it is null before onCreate and after
        // onDestroy.
        return instance;
    }

    /** 查询 VPN 数据包处理线程是否仍然活跃 */
    public static boolean isVpnThreadActive() {
        return vpnThreadActive.get();
    }

}
