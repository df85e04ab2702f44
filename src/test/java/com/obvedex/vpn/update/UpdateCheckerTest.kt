/*
 * Robolectric tests of the update offer that MainActivity shows on launch, with the release JSON
 * and the APK both served by TestApi. release builds the latest-release answer with a given
 * version code and an APK URL on the same local server. The first test follows the snackbar action
 * through the download to the installer intent and the saved file. The second checks that an equal
 * version code or a server error shows nothing.
 */
package com.obvedex.vpn.update

import android.content.Intent
import android.view.View
import com.obvedex.vpn.TestApi
import com.obvedex.vpn.snackbarText
import com.obvedex.vpn.ui.MainActivity
import com.obvedex.vpn.view
import com.obvedex.vpn.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    @Before
    fun setUp() = TestApi.reset()

    private fun release(code: Int) = TestApi.answer("/api/app/latest", 200,
        """{"version_code":$code,"version_name":"1.2.0","notes":"Быстрее","apk_url":"${TestApi.server.url("/app.apk")}"}""")

    @Test
    fun newerReleaseIsOfferedDownloadedAndInstalled() {
        release(3)
        // The body is plain text, which the download copies byte for byte, as the last assertion
        // reads back.
        TestApi.answer("/app.apk", 200, "APK-BYTES")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        waitFor { activity.snackbarText() != null }
        // The offer combines the version name and the notes.
        assertEquals("Обновление 1.2.0: Быстрее", activity.snackbarText())
        activity.view<View>(com.google.android.material.R.id.snackbar_action).performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The authority comes from the application ID plus .fileprovider, as built in
        // downloadAndInstall.
        assertEquals("com.hazrat.vpn.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The file is named for version code 3 and sits under updates in the cache directory.
        assertEquals("APK-BYTES", File(activity.cacheDir, "updates/app-3.apk").readText())
    }

    @Test
    fun sameReleaseOrFailingServerOffersNothing() {
        for (answer in listOf({ release(2) }, { TestApi.answer("/api/app/latest", 500, "") })) {
            // Each case resets first, since paths left by the previous activity's request would
            // end the wait at once.
            TestApi.reset()
            answer()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

            // No snackbar means nothing until the request has been made, and the extra 300 ms of
            // looper idling gives a late snackbar time to appear.
            waitFor { "/api/app/latest" in TestApi.paths }
            val settle = System.currentTimeMillis() + 300
            waitFor { System.currentTimeMillis() > settle }
            assertNull(activity.snackbarText())
        }
    }
}
