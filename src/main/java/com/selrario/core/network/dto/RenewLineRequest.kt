package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null packageId renews the line on the package it already has.
 */
@Serializable
data class RenewLineRequest(
    @SerialName("package") val packageId: Int? = null,
    @SerialName("rid") val sourceTransactionId: String? = null,
)
