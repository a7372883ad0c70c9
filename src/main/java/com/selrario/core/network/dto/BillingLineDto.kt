package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Line ──────────────────────────────────────────────────────────────────────

@Serializable
data class BillingLineDto(
    @SerialName("line_id")           val lineId: String = "",
    @SerialName("username")          val username: String = "",
    @SerialName("password")          val password: String = "",
    @SerialName("mac_addr")          val macAddr: String? = null,
    @SerialName("owner")             val owner: String = "",
    @SerialName("type")              val type: String = "regular",
    @SerialName("expire_at")         val expireAt: String? = null,
    @SerialName("is_enabled")        val isEnabled: Boolean = true,
    @SerialName("is_restreamer")     val isRestreamer: Boolean = false,
    @SerialName("is_trial")          val isTrial: Boolean = false,
    @SerialName("package_id")        val packageId: Int? = null,
    @SerialName("bouquets")          val bouquets: List<Int> = emptyList(),
    @SerialName("max_connections")   val maxConnections: Int = 1,
    @SerialName("reseller_notes")    val resellerNotes: String = ""
)
