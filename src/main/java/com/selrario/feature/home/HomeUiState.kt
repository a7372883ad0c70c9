/*
 * Bundles into one value of read-only properties a loading flag, account details, messages,
 * several content rows, a viewer count and an optional error text.
 */
package com.selrario.feature.home

import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AppMessage
import com.selrario.core.model.Channel
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.core.model.TrendingItem

/**
 * Defaults describe the state before any data arrives: loading true, collections empty, nullable
 * fields null, count zero; as a data class, changes come through copy() naming only the altered
 * fields.
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    val featuredContent: FeaturedContent? = null,
    val accountInfo: AccountInfo? = null,
    val daysRemaining: Int? = null,
    val messages: List<AppMessage> = emptyList(),
    val trendingNow: List<TrendingItem> = emptyList(),
    val trendingChannels: List<TrendingItem> = emptyList(),
    val continueWatching: List<ContinueWatchingItem> = emptyList(),
    val activeViewers: Int = 0,
    val liveChannels: List<Channel> = emptyList(),
    val recentMovies: List<Movie> = emptyList(),
    val recentSeries: List<Series> = emptyList(),
    val moviesByCategory: Map<String, List<Movie>> = emptyMap(),
    val error: String? = null
)
