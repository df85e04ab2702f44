/*
 * Robolectric tests of the key entry screen against TestApi's local server. Each test first resets
 * TestApi's canned answers and recorded paths. It then builds MainActivity through setup so the
 * screen is resumed, types into the key field and clicks. Where a reply is needed, it runs the
 * main looper with waitFor until a snackbar appears. The tests cover restoring a stored key, when
 * connect is enabled, validation before any request, messages for a refused key, an HTTP failure,
 * the get-key button and clearing the key.
 */
package com.obvedex.vpn.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.obvedex.vpn.R
import com.obvedex.vpn.TestApi
import com.obvedex.vpn.data.TokenStore
import com.obvedex.vpn.snackbarText
import com.obvedex.vpn.view
import com.obvedex.vpn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Built on the application context the activity runs in, so values set here are what the
     * activity reads, as the first test shows.
     */
    private val store = TokenStore(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = TestApi.reset()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun restoresStoredKeyAndEnablesConnectFromEightCharacters() {
        // Stored with spaces and in lower case; the assertion below expects the field to show it
        // trimmed and in upper case.
        store.setToken(" abcd1234 ")
        val activity = launch()
        val input = activity.view<EditText>(R.id.tokenInput)
        val connect = activity.view<View>(R.id.connectButton)

        assertEquals("ABCD1234", input.text.toString())
        assertTrue(connect.isEnabled)
        // A trimmed length of 7 disables connect and 8 enables it again, so surrounding spaces
        // don't count toward the eight.
        input.setText("  abcd123  ")
        assertFalse(connect.isEnabled)
        input.setText("abcd1234")
        assertTrue(connect.isEnabled)
    }

    @Test
    fun connectWithShortKeyAsksForEightCharacters() {
        val activity = launch()
        activity.view<EditText>(R.id.tokenInput).setText("abc")
        activity.view<View>(R.id.connectButton).performClick()

        waitFor { activity.snackbarText() != null }
        assertEquals("Введи ключ (8 символов)", activity.snackbarText())
        // A key that is too short never reaches the check endpoint.
        assertTrue(TestApi.paths.none { it.startsWith("/api/check_token") })
    }

    @Test
    fun refusedKeyGetsMessageByDaysLeft() {
        // Each case replaces the check_token answer and launches a fresh activity. days_left above
        // 0 means an invalid key, while 0 or null means the subscription has ended.
        for ((daysLeft, message) in listOf(
            "5" to "Ключ недействителен",
            "0" to "Подписка закончилась. Возьми новый ключ в @acmekeysbot",
            "null" to "Подписка закончилась. Возьми новый ключ в @acmekeysbot"
        )) {
            TestApi.answer("/api/check_token/", 200,
                """{"valid":false,"expires_at":null,"days_left":$daysLeft,"is_blocked":false}""")
            val activity = launch()
            activity.view<EditText>(R.id.tokenInput).setText("abcd1234")
            activity.view<View>(R.id.connectButton).performClick()

            waitFor { activity.snackbarText() != null }
            assertEquals(message, activity.snackbarText())
            // A refused key neither opens another screen nor gets stored.
            assertNull(shadowOf(activity).nextStartedActivity)
            assertNull(store.getToken())
        }
    }

    @Test
    fun failingServerGetsApiError() {
        TestApi.answer("/api/check_token/", 500, "")
        val activity = launch()
        activity.view<EditText>(R.id.tokenInput).setText("abcd1234")
        val connect = activity.view<View>(R.id.connectButton)
        connect.performClick()

        waitFor { activity.snackbarText() != null }
        assertTrue(activity.snackbarText()!!.startsWith("Ошибка API:"))
        // The key goes into the path as typed, in lower case here.
        assertTrue("/api/check_token/abcd1234" in TestApi.paths)
        // Connect is usable again after the failure.
        assertTrue(connect.isEnabled)
    }

    @Test
    fun getKeyOpensTheBot() {
        val activity = launch()
        activity.view<View>(R.id.getKeyButton).performClick()

        // The button opens a view intent on a fixed URI instead of calling the API.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://t.me/acmekeysbot"), intent.data)
    }

    @Test
    fun clearKeyForgetsTheKey() {
        store.setToken("abcd1234")
        val activity = launch()
        activity.view<View>(R.id.clearKeyButton).performClick()

        // Clearing empties both the store and the field, which turns connect off as any short key
        // would.
        assertNull(store.getToken())
        assertEquals("", activity.view<EditText>(R.id.tokenInput).text.toString())
        assertFalse(activity.view<View>(R.id.connectButton).isEnabled)
        waitFor { activity.snackbarText() != null }
        assertEquals("Ключ очищен — вставь новый", activity.snackbarText())
    }
}
