/*
 * Renders the movie at a TV grid index as a content card and reports clicks with that movie.
 */
package com.selrario.feature.vod

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.selrario.core.model.Movie
import com.selrario.feature.home.components.ContentCard

class VodMovieItem(
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(scope: TvLazyGridItemScope, index: Int) {
        // The index must lie within items, or List.get throws IndexOutOfBoundsException.
        val movie = items[index]
        ContentCard(
            title = movie.name,
            imageUrl = movie.posterUrl,
            onClick = { onMovieClick(movie) },
            subtitle = movie.genre,
            rating = movie.rating
        )
    }
}
