package com.selrario.core.database.entity

/**
 * searchedAt defaults to the clock at construction time, not storage time.
 */
data class SearchHistoryEntity(
    val id: Long = 0,
    val query: String,
    val searchedAt: Long = System.currentTimeMillis()
)
