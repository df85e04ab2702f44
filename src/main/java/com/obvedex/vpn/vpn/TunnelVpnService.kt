package com.obvedex.vpn.vpn

import android.content.Intent
import android.net.TrafficStats
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.obvedex.vpn.R
import java.net.InetAddress
import tunnel.TunnelEngine

/**
 * Builds the tunnel interface and hands it, with the config JSON from [EXTRA_CONFIG], to the
 * tunnel engine. An intent with [ACTION_STOP] takes it down.
 */
class TunnelVpnService : VpnService() {
    private var tun: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = intent?.getStringExtra(EXTRA_CONFIG)
        if (intent?.action == ACTION_STOP || config == null) {
            shutdown()
            return START_NOT_STICKY
        }
        stopTunnel()
        val iface = Builder()
            .setSession(getString(R.string.app_name))
            .addAddress(InetAddress.getByName("10.8.0.2"), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
            .establish()
        // Null when consent was withdrawn or another VPN app took over.
        if (iface == null) {
            shutdown()
            return START_NOT_STICKY
        }
        tun = iface
        TunnelEngine.start(iface, config)
        startBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        running = true
        return START_NOT_STICKY
    }

    override fun onRevoke() = shutdown()

    override fun onDestroy() {
        stopTunnel()
        super.onDestroy()
    }

    // The system stays bound to the service while the interface is open, so it is closed first.
    private fun shutdown() {
        stopTunnel()
        stopSelf()
    }

    private fun stopTunnel() {
        running = false
        tun?.let {
            TunnelEngine.stop()
            it.close()
        }
        tun = null
    }

    companion object {
        const val EXTRA_CONFIG = "config"
        const val ACTION_STOP = "com.obvedex.vpn.STOP"

        /** Whether a tunnel is up; StatusActivity reads it. */
        @Volatile var running = false
            private set

        /** The device's received plus sent bytes when the tunnel came up. */
        @Volatile var startBytes = 0L
            private set
    }
}
