// Stand-in for the VLESS/Trojan/Shadowsocks tunnel engine, which no registry serves: it holds the
// tunnel interface and config the VPN service hands it, and moves no packets.
package tunnel;

import android.os.ParcelFileDescriptor;

public final class TunnelEngine {
    /** The running tunnel's interface and config; null while stopped. */
    public static volatile ParcelFileDescriptor tun;
    public static volatile String config;

    private TunnelEngine() {}

    public static void start(ParcelFileDescriptor tun, String config) {
        TunnelEngine.tun = tun;
        TunnelEngine.config = config;
    }

    public static void stop() {
        tun = null;
        config = null;
    }
}
