package com.obvedex.vpn

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/**
 * The tests' own API server on this machine. BuildConfig reads api.base.url once, so every test
 * touches this object before the app does.
 */
object TestApi {
    /** Answers by path prefix; other paths get 404. */
    val answers = ConcurrentHashMap<String, MockResponse>()
    /** Paths asked for since the last reset. */
    val paths = CopyOnWriteArrayList<String>()
    val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                return answers.entries.firstOrNull { request.path!!.startsWith(it.key) }?.value
                    ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        System.setProperty("api.base.url", server.url("/").toString())
    }

    fun reset() {
        answers.clear()
        paths.clear()
    }

    fun answer(path: String, code: Int, body: String) {
        answers[path] = MockResponse().setResponseCode(code).setBody(body)
    }
}

/** Runs the main looper until [done] holds, while OkHttp's threads answer. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun Activity.snackbarText(): String? =
    findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

fun <T : android.view.View> Activity.view(id: Int): T = findViewById<T>(id)!!
