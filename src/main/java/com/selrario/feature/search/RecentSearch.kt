/*
 * Immutable record of one past search; data class equality compares id, query and searchedAt.
 */
package com.selrario.feature.search

data class RecentSearch(
    val id: Long,
    val query: String,
    val searchedAt: Long,
)
