package com.selrario.core.network.dto

import kotlinx.serialization.Serializable

/**
 * One page of a paged listing with its position among the pages.
 */
@Serializable
data class PaginatedData<T>(
    val items: List<T> = emptyList(),
    val pagination: PaginationInfo = PaginationInfo(),
)
