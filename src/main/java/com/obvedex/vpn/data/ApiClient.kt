/*
 * Builds one shared Retrofit client for VoltApi, created on first access, using the build's base
 * address, 20-second connect and read timeouts and basic request logging.
 */
package com.obvedex.vpn.data

import com.obvedex.vpn.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    // Retrofit requires the base URL to end with exactly one slash
    private val base = BuildConfig.API_BASE_URL.trimEnd('/')
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
        .build()

    /**
     * VoltApi paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path in the base.
     */
    val api: VoltApi = Retrofit.Builder()
        .baseUrl("$base/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(VoltApi::class.java)
}
