/*
 * Immutable search screen state whose defaults describe an empty, idle screen; as a data class it
 * is changed by copying.
 */
package com.selrario.feature.search

import com.selrario.core.model.ContentType
import com.selrario.core.model.SearchResult

data class SearchUiState(
    val query: String = "",
    val results: List<SearchResult> = emptyList(),
    val recentSearches: List<RecentSearch> = emptyList(),
    val selectedFilter: ContentType? = null,
    val isSearching: Boolean = false,
    val hasSearched: Boolean = false,
)
