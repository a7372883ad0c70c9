/*
 * Package record pairing a credit price and duration with integer bouquet ids.
 */
package com.selrario.core.model

data class BillingPackage(
    val id: Int,
    val name: String,
    val description: String,
    val priceCredits: Double,
    val durationHours: Int,
    val maxConnections: Int,
    val packageType: String,
    val bouquets: List<Int>,
)
