/*
 * Declares two suspend GET calls, a token check and a VPN config fetch, each with the token as a
 * path segment.
 */
package com.obvedex.vpn.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VoltApi {
    @GET("/api/check_token/{token}")
    suspend fun checkToken(@Path("token") token: String): TokenCheckResponse

    @GET("/api/vpn/config/{token}")
    suspend fun vpnConfig(
        @Path("token") token: String,
        @Query("protocol") protocol: String = "vless"
    ): VpnConfigResponse
}
