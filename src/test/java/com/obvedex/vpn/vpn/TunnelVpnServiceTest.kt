/*
 * Robolectric tests of TunnelVpnService, with ShadowVpnBuilder's establish handing out the
 * interface. One test starts the service with a config and checks that the interface and config
 * reach TunnelEngine and that running is set. It then sends ACTION_STOP and checks that the engine
 * is cleared, the flag reset, the service stopped by itself and the descriptor closed. The other
 * test makes establish return null and checks that the service stops without starting the engine.
 */
package com.obvedex.vpn.vpn

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tunnel.TunnelEngine

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class TunnelVpnServiceTest {
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), TunnelVpnService::class.java)

    @Test
    fun handsInterfaceAndConfigToEngineUntilStopped() {
        val service = Robolectric.buildService(TunnelVpnService::class.java, intent().putExtra(TunnelVpnService.EXTRA_CONFIG, "{\"protocol\":\"ss\"}"))
            .create().startCommand(0, 1)
        // Kept so that after the stop the test can check the descriptor itself was closed, not
        // just dropped.
        val tun = TunnelEngine.tun

        assertNotNull(tun)
        assertEquals("{\"protocol\":\"ss\"}", TunnelEngine.config)
        assertTrue(TunnelVpnService.running)

        service.withIntent(intent().setAction(TunnelVpnService.ACTION_STOP)).startCommand(0, 2)
        assertNull(TunnelEngine.tun)
        assertFalse(TunnelVpnService.running)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertFalse(tun!!.fileDescriptor.valid())
    }

    @Test
    fun stopsWithoutInterface() {
        // A shared static flag, reset in finally so later tests get an interface again.
        ShadowVpnBuilder.refuse = true
        try {
            val service = Robolectric.buildService(TunnelVpnService::class.java, intent().putExtra(TunnelVpnService.EXTRA_CONFIG, "{}"))
                .create().startCommand(0, 1).get()
            assertNull(TunnelEngine.tun)
            assertFalse(TunnelVpnService.running)
            assertTrue(shadowOf(service).isStoppedBySelf)
        } finally {
            ShadowVpnBuilder.refuse = false
        }
    }
}
