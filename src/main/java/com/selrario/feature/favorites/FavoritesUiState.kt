/*
 * Holds one immutable snapshot of the favorites screen: chosen tab and sort order, the three
 * favorite lists with their counts, and an optional error.
 */
package com.selrario.feature.favorites

import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series

/**
 * Defaults start as loading with no tab chosen, RECENT sort and empty lists.
 */
data class FavoritesUiState(
    val isLoading: Boolean = true,
    val selectedTab: ContentType? = null, // null = all
    val sortMode: FavoritesSortMode = FavoritesSortMode.RECENT,
    val favoriteChannels: List<Channel> = emptyList(),
    val favoriteMovies: List<Movie> = emptyList(),
    val favoriteSeries: List<Series> = emptyList(),
    val totalCount: Int = 0,
    val channelCount: Int = 0,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val error: String? = null,
)
