package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The panel sends numbers and dates as strings; exp_date is Unix seconds, or null when the account
 * never expires.
 */
@Serializable
data class UserInfoDto(
    val username: String = "",
    val status: String = "",
    @SerialName("exp_date") val expDate: String? = null,
    @SerialName("is_trial") val isTrial: String = "0",
    @SerialName("max_connections") val maxConnections: String = "",
    @SerialName("active_cons") val activeConnections: String = "",
    @SerialName("created_at") val createdAt: String = "",
)
