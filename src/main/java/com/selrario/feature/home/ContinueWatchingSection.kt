/*
 * Shows the Continue Watching row from home state. For each item it builds a card content object
 * that shares the same state and all three click callbacks, so clicks resolve against the current
 * movie, series and channel lists.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.Channel
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.feature.home.components.ContentCarousel

internal class ContinueWatchingSection(
    private val uiState: State<HomeUiState>,
    private val onMovieClick: (Movie) -> Unit,
    private val onSeriesClick: (Series) -> Unit,
    private val onChannelClick: (Channel) -> Unit
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        ContentCarousel("Seguir Viendo", uiState.value.continueWatching) { item ->
            ContinueWatchingItemContent(uiState, onMovieClick, onSeriesClick, onChannelClick)(item)
        }
    }
}
