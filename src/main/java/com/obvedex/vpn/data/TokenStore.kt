/*
 * Keeps the access token and chosen protocol in a private SharedPreferences file, written with
 * asynchronous apply.
 */
package com.obvedex.vpn.data

import android.content.Context
import android.content.SharedPreferences

class TokenStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("obvedex", Context.MODE_PRIVATE)

    fun getToken(): String? = prefs.getString("token", null)
    fun setToken(value: String?) {
        // Stored trimmed and uppercased, so " ab12 " reads back "AB12"; null removes the key.
        prefs.edit().putString("token", value?.trim()?.uppercase()).apply()
    }

    fun getProtocol(): String = prefs.getString("protocol", "vless") ?: "vless"
    fun setProtocol(value: String) {
        prefs.edit().putString("protocol", value).apply()
    }
}
