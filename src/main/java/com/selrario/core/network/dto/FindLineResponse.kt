/*
 * Deserializes a JSON body's line_id key into lineId, which keeps its default value when the key
 * is absent.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FindLineResponse(
    @SerialName("line_id")
    val lineId: String = "",
)
