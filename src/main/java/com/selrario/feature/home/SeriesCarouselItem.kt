/*
 * Shows a carousel with a fixed title and ratings visible, listing series taken from the shared
 * home state, with each card drawn by a SeriesCardContent that reports the chosen series on click.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.Series
import com.selrario.feature.home.components.ContentCarousel

/** Carrusel "Series Populares" que lee reactivamente el estado de Series. */
internal class SeriesCarouselItem(
    private val uiState: State<HomeUiState>,
    private val onSeriesClick: (Series) -> Unit,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        val cardContent = remember(onSeriesClick) { SeriesCardContent(onSeriesClick) }
        // Items are read from uiState.value.recentSeries during composition, so a new list
        // recomposes this row.
        ContentCarousel(
            title = "Series Populares",
            items = uiState.value.recentSeries,
            showRating = true,
            cardContent = { cardContent(it) },
        )
    }
}
