/*
 * Line-creation response whose fields all have defaults, so decoding tolerates a missing line_id,
 * expire_at, transaction_amount or rid.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateLineResponse(
    @SerialName("line_id") val lineId: String = "",
    @SerialName("expire_at") val expireAt: String? = null,
    @SerialName("transaction_amount") val transactionAmount: Double = 0.0,
    val rid: String? = null,
)
