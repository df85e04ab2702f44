/*
 * Checks the server for a newer app release, then downloads it and opens it for installation.
 * check asks the latest-release endpoint under BuildConfig.API_BASE_URL on the IO dispatcher and
 * returns the parsed Release only when its version code is above this build's. downloadAndInstall
 * runs in the activity's lifecycle scope. It writes the APK under the cache directory on the IO
 * dispatcher, then hands a FileProvider URI to the system package installer back on the activity's
 * scope. Both share one OkHttpClient.
 */
package com.obvedex.vpn.update

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvedex.vpn.BuildConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object UpdateChecker {
    /**
     * The release endpoint's JSON; SerializedName maps its snake_case keys onto these properties.
     */
    data class Release(
        @SerializedName("version_code") val versionCode: Int,
        @SerializedName("version_name") val versionName: String,
        val notes: String,
        @SerializedName("apk_url") val apkUrl: String
    )

    private val client = OkHttpClient()

    /** The latest release when it is newer than this build; null otherwise or on any failure. */
    suspend fun check(): Release? = withContext(Dispatchers.IO) {
        try {
            // trimEnd avoids a double slash when the configured base URL ends with one.
            val request = Request.Builder().url(BuildConfig.API_BASE_URL.trimEnd('/') + "/api/app/latest").build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val release = Gson().fromJson(response.body!!.charStream(), Release::class.java)
                // Gson gives null for an empty body, and takeIf gives null for an equal or older
                // code: if this build's code is 2, a release with code 2 yields null and code 3 is
                // returned.
                release?.takeIf { it.versionCode > BuildConfig.VERSION_CODE }
            }
        } catch (e: Exception) {
            // Network, HTTP-body and parse failures all become null, so callers offer no update.
            null
        }
    }

    /** Saves the APK in the cache folder that xml/file_paths shares, then opens the system installer. */
    fun downloadAndInstall(activity: AppCompatActivity, release: Release) {
        activity.lifecycleScope.launch {
            try {
                val apk = withContext(Dispatchers.IO) {
                    // The file name carries the version code, so downloading the same release
                    // again overwrites its earlier file.
                    val file = File(activity.cacheDir, "updates/app-${release.versionCode}.apk")
                    file.parentFile!!.mkdirs()
                    client.newCall(Request.Builder().url(release.apkUrl).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                        file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    }
                    file
                }
                // The authority must match the provider declared for this application ID. The
                // grant flag gives the installer read access to this one URI.
                val uri = FileProvider.getUriForFile(activity, "${BuildConfig.APPLICATION_ID}.fileprovider", apk)
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            } catch (e: Exception) {
                Snackbar.make(activity.window.decorView,
                    "Не удалось скачать обновление: ${e.message}", Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
