/*
 * Serializable envelope where an absent status decodes as success and absent data as null.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedResponse<T>(
    val status: String = "success",
    val data: PaginatedData<T>? = null,
)
