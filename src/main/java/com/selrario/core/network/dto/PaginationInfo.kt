/*
 * Holds page metadata decoded from snake_case JSON keys through SerialName.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to page 1 of 1, 50 per page and a total of 0.
 */
@Serializable
data class PaginationInfo(
    @SerialName("first_page")
    val firstPage: Int = 1,
    @SerialName("last_page")
    val lastPage: Int = 1,
    @SerialName("current_page")
    val currentPage: Int = 1,
    @SerialName("per_page")
    val perPage: Int = 50,
    val total: Int = 0,
)
