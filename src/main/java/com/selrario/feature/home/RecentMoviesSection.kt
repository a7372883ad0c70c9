/*
 * Shows the recent movies from home state in a row with a view-all option, each drawn through
 * MovieCardContent with the click callback. The same recentMovies list also backs movie lookups
 * from Continue Watching.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.Movie
import com.selrario.feature.home.components.ContentCarousel

internal class RecentMoviesSection(
    private val uiState: State<HomeUiState>,
    private val onMovieClick: (Movie) -> Unit
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        ContentCarousel("Pel\u00edculas Recientes", uiState.value.recentMovies, showViewAll = true) { movie ->
            MovieCardContent(onMovieClick)(movie)
        }
    }
}
