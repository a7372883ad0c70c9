/*
 * Draws one Continue Watching card and, on click, routes the item by content type to the movie,
 * series or channel callback. The item carries only an id, so the full model is looked up in the
 * shared home state lists when it is clicked.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series

internal class ContinueWatchingItemContent(
    private val uiState: State<HomeUiState>,
    private val onMovieClick: (Movie) -> Unit,
    private val onSeriesClick: (Series) -> Unit,
    private val onChannelClick: (Channel) -> Unit
) {
    @Composable
    operator fun invoke(item: ContinueWatchingItem) {
        ContinueWatchingCard(item) { handleClick(item) }
    }

    // Opens the matching entry from the current home lists; does nothing if it is no longer listed
    private fun handleClick(item: ContinueWatchingItem) {
        when (item.contentType) {
            ContentType.VOD -> {
                // State is read inside the click handler, so the lookup sees the lists as they are
                // when the card is selected, not as they were at composition.
                val movie = uiState.value.recentMovies.firstOrNull { it.streamId == item.contentId }
                if (movie != null) {
                    onMovieClick.invoke(movie)
                }
            }
            ContentType.SERIES -> {
                // Series are matched on seriesId, whereas movies and channels match on streamId.
                val series = uiState.value.recentSeries.firstOrNull { it.seriesId == item.contentId }
                if (series != null) {
                    onSeriesClick.invoke(series)
                }
            }
            ContentType.LIVE -> {
                val channel = uiState.value.liveChannels.firstOrNull { it.streamId == item.contentId }
                if (channel != null) {
                    onChannelClick.invoke(channel)
                }
            }
        }
    }
}
