/*
 * Shows the tunnel state, the days left and the chosen protocol, and lets the user turn the tunnel
 * on and off. A tap on the toggle does one of two things: it sends a stop intent to
 * TunnelVpnService, or it fetches a config from the API, serializes it to JSON and starts the
 * service with it. When VpnService.prepare returns an intent, the system consent screen comes
 * first. The screen polls the service rather than being told: a ticker on the main looper calls
 * render once a second between onResume and onPause, reading the service's static running flag and
 * start byte count. The protocol choice lives in TokenStore, so the config request uses whatever
 * was stored last.
 */
package com.obvedex.vpn.ui

import android.content.Intent
import android.net.TrafficStats
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.obvedex.vpn.R
import com.obvedex.vpn.data.ApiClient
import com.obvedex.vpn.data.TokenStore
import com.obvedex.vpn.databinding.ActivityStatusBinding
import com.obvedex.vpn.vpn.TunnelVpnService
import kotlinx.coroutines.launch

class StatusActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStatusBinding
    private lateinit var store: TokenStore
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Total device bytes at the previous connected tick. -1 means there is no previous sample,
     * either before the first connected tick or after any tick where the tunnel was off.
     */
    private var lastBytes = -1L

    // Config JSON waiting for the user's VPN consent.
    private var pendingConfig: String? = null
    /**
     * Runs when the consent screen returns. pendingConfig is cleared in every case so a later
     * result can't start an old config, and the service starts only on RESULT_OK with a config
     * still waiting.
     */
    private val consent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val config = pendingConfig
        pendingConfig = null
        if (it.resultCode == RESULT_OK && config != null) startVpn(config)
    }

    // The service comes up and goes down on its own time, so the screen re-reads it every second.
    private val ticker = object : Runnable {
        override fun run() {
            render()
            // Reposts itself, so the chain keeps going until onPause removes the pending post.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        store = TokenStore(this)

        // A missing extra shows 0 days.
        binding.daysLeft.text = "Осталось дней: ${intent.getIntExtra("days", 0)}"
        showProtocol()

        binding.protocolVless.setOnClickListener { chooseProtocol("vless") }
        binding.protocolTrojan.setOnClickListener { chooseProtocol("trojan") }
        binding.protocolSs.setOnClickListener { chooseProtocol("ss") }
        binding.toggleButton.setOnClickListener { toggle() }
        binding.changeKeyButton.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // finish takes this screen off the back stack, so backing out of the key screen does
            // not return here.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Renders at once and starts the one-second chain. onPause's removeCallbacks stops it, so
        // no tick runs on a paused screen.
        ticker.run()
    }

    override fun onPause() {
        handler.removeCallbacks(ticker)
        super.onPause()
    }

    private fun chooseProtocol(protocol: String) {
        store.setProtocol(protocol)
        showProtocol()
    }

    private fun showProtocol() {
        val chosen = store.getProtocol()
        // A stored value without a display name is shown as it is.
        binding.protocolChip.text = PROTOCOLS[chosen] ?: chosen
        binding.protocolVless.alpha = if (chosen == "vless") 1f else 0.5f
        binding.protocolTrojan.alpha = if (chosen == "trojan") 1f else 0.5f
        binding.protocolSs.alpha = if (chosen == "ss") 1f else 0.5f
    }

    private fun toggle() {
        // A running tunnel is stopped through the same service with ACTION_STOP. The screen
        // catches up on the next tick, since running only changes inside the service.
        if (TunnelVpnService.running) {
            startService(Intent(this, TunnelVpnService::class.java).setAction(TunnelVpnService.ACTION_STOP))
            return
        }
        // Disabled while the request runs so repeated taps don't start parallel ones.
        binding.toggleButton.isEnabled = false
        lifecycleScope.launch {
            try {
                // The API response is turned back into JSON text because the service takes its
                // config as a string extra. A missing token is sent as an empty string.
                val config = Gson().toJson(
                    ApiClient.api.vpnConfig(store.getToken().orEmpty(), store.getProtocol())
                )
                // prepare returns null when the app may already run a VPN. Otherwise its intent
                // opens the consent screen, and the config waits in pendingConfig for the consent
                // callback.
                val ask = VpnService.prepare(this@StatusActivity)
                if (ask == null) {
                    startVpn(config)
                } else {
                    pendingConfig = config
                    consent.launch(ask)
                }
            } catch (e: Exception) {
                // Failures of the request or of the JSON step land here; finally re-enables the
                // button either way.
                Snackbar.make(binding.root, "Ошибка API: ${e.message}", Snackbar.LENGTH_LONG).show()
            } finally {
                binding.toggleButton.isEnabled = true
            }
        }
    }

    private fun startVpn(config: String) {
        startService(Intent(this, TunnelVpnService::class.java).putExtra(TunnelVpnService.EXTRA_CONFIG, config))
    }

    private fun render() {
        val on = TunnelVpnService.running
        binding.statusTitle.text = if (on) "Защищено" else "Отключено"
        binding.powerRing.setBackgroundResource(if (on) R.drawable.bg_power_on else R.drawable.bg_power_off)
        binding.powerHint.text = if (on) "Нажми, чтобы отключить" else "Нажми, чтобы подключиться"
        binding.toggleButton.text = if (on) "Выкл" else "Вкл"
        binding.speedText.visibility = if (on) View.VISIBLE else View.GONE
        binding.trafficText.visibility = binding.speedText.visibility
        // These are device-wide counters, so speed and traffic include anything else the device
        // sends or receives.
        val total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        if (on) {
            // The first tick after connecting has no previous second to compare with.
            val speed = if (lastBytes < 0) 0L else total - lastBytes
            binding.speedText.text = "Скорость: ${formatBytes(speed)}/с"
            // Counted from startBytes, the total the service stored when the tunnel came up. With
            // startBytes 1000 and a total of 3048, this shows 2.0 КБ.
            binding.trafficText.text = "Трафик: ${formatBytes(total - TunnelVpnService.startBytes)}"
        }
        // Set to -1 while off, so the first tick after a reconnect shows 0 instead of a jump
        // spanning the whole time the tunnel was off.
        lastBytes = if (on) total else -1
    }

    /**
     * Below 1 MiB the value is in KiB with one decimal, from there on in MiB: 1,048,575 bytes
     * gives 1024.0 КБ and 1,572,864 gives 1.5 МБ.
     */
    private fun formatBytes(bytes: Long): String =
        if (bytes < 1024 * 1024) "%.1f КБ".format(bytes / 1024.0)
        else "%.1f МБ".format(bytes / (1024.0 * 1024))

    companion object {
        private val PROTOCOLS = mapOf("vless" to "VLESS", "trojan" to "Trojan", "ss" to "Shadowsocks")
    }
}
