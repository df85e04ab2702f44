/*
 * Carries the VPN config reply; Gson parses numbers inside config as Double.
 */
package com.obvedex.vpn.data

data class VpnConfigResponse(
    val protocol: String,
    val config: Map<String, Any?>,
    val expires_at: String?,
    val subscription_url: String? = null,
    val auto_connected: Boolean = false
)
