package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.feature.home.components.ContentCarousel

internal class ContinueWatchingSection(
    private val uiState: State<HomeUiState>,
    private val onMovieClick: (com.selrario.core.model.Movie) -> Unit,
    private val onSeriesClick: (com.selrario.core.model.Series) -> Unit,
    private val onChannelClick: (com.selrario.core.model.Channel) -> Unit
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // The item content keeps the State object rather than a copy of the lists, so each click
        // searches the current home data.
        ContentCarousel("Seguir Viendo", uiState.value.continueWatching) { item ->
            ContinueWatchingItemContent(uiState, onMovieClick, onSeriesClick, onChannelClick)(item)
        }
    }
}
