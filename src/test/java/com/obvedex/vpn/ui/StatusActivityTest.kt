/*
 * Robolectric tests of the status screen, with ShadowVpnBuilder in place of the VPN builder's
 * establish so TunnelVpnService can run here. Every test stores a key and the trojan protocol,
 * then opens the screen with 12 days in its intent. The end-to-end test drives the toggle through
 * the config request and the consent result. It then starts the service from the intent the screen
 * started, sets ShadowTrafficStats counters, and moves the main looper ahead by one second so the
 * ticker re-renders.
 */
package com.obvedex.vpn.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obvedex.vpn.R
import com.obvedex.vpn.TestApi
import com.obvedex.vpn.data.TokenStore
import com.obvedex.vpn.snackbarText
import com.obvedex.vpn.view
import com.obvedex.vpn.vpn.ShadowVpnBuilder
import com.obvedex.vpn.vpn.TunnelVpnService
import com.obvedex.vpn.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrafficStats

/** Starts behind the key check: the screen is opened directly, with a stored key and its days. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class StatusActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shares storage with the screen, so the values setUp writes are what it reads.
     */
    private val store = TokenStore(app)

    @Before
    fun setUp() {
        TestApi.reset()
        store.setToken("abcd1234")
        store.setProtocol("trojan")
    }

    /**
     * The days extra feeds the days line. setup runs the lifecycle through resume, so the ticker
     * has already rendered once.
     */
    private fun launch() = Robolectric.buildActivity(StatusActivity::class.java,
        Intent(app, StatusActivity::class.java).putExtra("days", 12)).setup().get()

    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun showsDaysProtocolAndState() {
        val activity = launch()

        assertEquals("Осталось дней: 12", activity.text(R.id.daysLeft))
        assertEquals("Trojan", activity.text(R.id.protocolChip))
        assertEquals("Отключено", activity.text(R.id.statusTitle))
        // createdFromResId tells which drawable render set as the ring's background.
        assertEquals(R.drawable.bg_power_off, shadowOf(activity.view<View>(R.id.powerRing).background).createdFromResId)
        assertEquals(View.GONE, activity.view<View>(R.id.speedText).visibility)
    }

    @Test
    fun protocolButtonsStoreTheirProtocol() {
        val activity = launch()
        // The order starts away from the stored trojan, so each click must change both the store
        // and the chip.
        for ((button, protocol, name) in listOf(
            Triple(R.id.protocolSs, "ss", "Shadowsocks"),
            Triple(R.id.protocolVless, "vless", "VLESS"),
            Triple(R.id.protocolTrojan, "trojan", "Trojan")
        )) {
            activity.view<View>(button).performClick()
            assertEquals(protocol, store.getProtocol())
            assertEquals(name, activity.text(R.id.protocolChip))
        }
    }

    @Test
    fun toggleConnectsAfterConsentAndDisconnects() {
        TestApi.answer("/api/vpn/config/", 200, """{"protocol":"trojan","config":{"port":443},"expires_at":null}""")
        // The device total is 1000 before the tunnel starts, and the service records that as
        // startBytes.
        ShadowTrafficStats.setTotalRxBytes(1000)
        ShadowTrafficStats.setTotalTxBytes(0)
        val activity = launch()
        val screen = shadowOf(activity)
        activity.view<View>(R.id.toggleButton).performClick()

        // The request answers on OkHttp's threads, so the test waits for the consent intent from
        // VpnService.prepare, reported as a started activity for result.
        waitFor { screen.peekNextStartedActivityForResult() != null }
        // The stored key appears in upper case and the protocol as a query parameter.
        assertTrue("/api/vpn/config/ABCD1234?protocol=trojan" in TestApi.paths)
        // Returning RESULT_OK runs the consent callback, which starts the service with the waiting
        // config.
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val start = shadowOf(app).nextStartedService
        // The extra is the config response re-serialized to JSON, so its nested port survives.
        assertTrue(start.getStringExtra(TunnelVpnService.EXTRA_CONFIG)!!.contains("\"port\":443"))

        // Built from the intent the screen started, so the service gets the same config extra.
        val service = Robolectric.buildService(TunnelVpnService::class.java, start).create().startCommand(0, 1)
        // 2048 more bytes. After one looper second the ticker shows traffic of 3048 - 1000 = 2048
        // bytes, which is 2.0 КБ.
        ShadowTrafficStats.setTotalRxBytes(1000 + 2048)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Защищено", activity.text(R.id.statusTitle))
        assertEquals(R.drawable.bg_power_on, shadowOf(activity.view<View>(R.id.powerRing).background).createdFromResId)
        assertEquals("Трафик: 2.0 КБ", activity.text(R.id.trafficText))

        // The second tap finds running set and only sends ACTION_STOP, which the test delivers to
        // the same service instance.
        activity.view<View>(R.id.toggleButton).performClick()
        val stop = shadowOf(app).nextStartedService
        assertEquals(TunnelVpnService.ACTION_STOP, stop.action)
        service.withIntent(stop).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Отключено", activity.text(R.id.statusTitle))
    }

    @Test
    fun failingConfigRequestGetsApiError() {
        TestApi.answer("/api/vpn/config/", 500, "")
        val activity = launch()
        val toggle = activity.view<View>(R.id.toggleButton)
        toggle.performClick()
        // The click disables the toggle right away, before the request finishes.
        assertFalse(toggle.isEnabled)

        waitFor { activity.snackbarText() != null }
        assertTrue(activity.snackbarText()!!.startsWith("Ошибка API:"))
        assertTrue(toggle.isEnabled)
        // No service is started when the config request fails.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun changeKeyReturnsToKeyScreen() {
        val activity = launch()
        activity.view<View>(R.id.changeKeyButton).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The screen finishes itself after starting the key screen.
        assertTrue(activity.isFinishing)
    }
}
