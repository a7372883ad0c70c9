/*
 * Lays out one movie category as a titled horizontal carousel row, with each card drawn by a
 * MovieCardContent built from the click callback.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.Movie
import com.selrario.feature.home.components.ContentCarousel

/**
 * Fila horizontal de películas por categoría.
 * Inmutable.
 */
internal class MovieCarouselItem(
    private val category: String,
    private val movies: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // Remembered on onMovieClick, so the same card renderer is reused across recompositions
        // unless the callback changes.
        val cardContent = remember(onMovieClick) { MovieCardContent(onMovieClick) }
        ContentCarousel(
            title = category,
            items = movies,
            cardContent = { cardContent(it) },
        )
    }
}
