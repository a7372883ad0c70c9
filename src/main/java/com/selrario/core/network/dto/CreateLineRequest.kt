/*
 * Request body for creating a line; packageId, serialized under the key package, is the only field
 * without a default and so must always be supplied.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateLineRequest(
    val username: String? = null,
    val password: String? = null,
    @SerialName("package") val packageId: Int,
    @SerialName("reseller_notes") val resellerNotes: String = "",
    val bouquets: List<Int>? = null,
    val rid: String? = null,
)
