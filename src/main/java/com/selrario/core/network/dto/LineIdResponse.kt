/*
 * Holds the line_id key from a JSON payload as lineId, so decoding still succeeds when that key is
 * missing.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LineIdResponse(
    @SerialName("line_id")
    val lineId: String = "",
)
