/*
 * Holds one billing line's credentials and limits; only macAddr, expireAt and packageId may be
 * null.
 */
package com.selrario.core.model

data class BillingLine(
    val lineId: String,
    val username: String,
    val password: String,
    val macAddr: String?,
    val owner: String,
    val type: String,
    val expireAt: String?,
    val isEnabled: Boolean,
    val isTrial: Boolean,
    val packageId: Int?,
    val maxConnections: Int,
    val resellerNotes: String,
)
