/*
 * Holds one billing package decoded from snake_case JSON via kotlinx.serialization.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so a payload missing it fails to decode.
 */
@Serializable
data class BillingPackageDto(
    val id: Int,
    val name: String = "",
    val description: String = "",
    @SerialName("price_credits") val priceCredits: Double = 0.0,
    @SerialName("duration_hours") val durationHours: Int = 0,
    @SerialName("max_connections") val maxConnections: Int = 1,
    @SerialName("package_type") val packageType: String = "all",
    val bouquets: List<Int> = emptyList(),
)
