/*
 * Carries the token-check reply; names match the JSON keys Gson maps.
 */
package com.obvedex.vpn.data

data class TokenCheckResponse(
    val valid: Boolean,
    val expires_at: String?,
    val days_left: Int?,
    val is_blocked: Boolean
)
