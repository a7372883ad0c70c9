/*
 * Decoded billing profile where credits stays a string, defaulting to "0".
 */
package com.selrario.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class BillingProfileDto(
    val name: String = "",
    val credits: String = "0",
)
