/*
 * Decodes a category's id and name; either key, when missing, decodes as an empty string.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryDto(
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("category_name") val categoryName: String = "",
)
