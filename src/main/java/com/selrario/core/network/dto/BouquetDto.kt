/*
 * Decodes a bouquet: its id, and its name from the key bouquet_name.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BouquetDto(
    val id: Int = 0,
    @SerialName("bouquet_name") val name: String = "",
)
