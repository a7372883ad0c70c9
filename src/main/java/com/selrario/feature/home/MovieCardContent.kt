package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selrario.core.model.Movie
import com.selrario.feature.home.components.ContentCard

/** Lambda-class para el contenido de cada card de película. remember por item. */
internal class MovieCardContent(
    private val onMovieClick: (Movie) -> Unit,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(movie: Movie) {
        // Remembered per callback and movie so each card keeps the same onClick instance.
        val onClick = remember(onMovieClick, movie) { { onMovieClick(movie) } }
        // Unlike series cards, no badge is passed. Keeps ContentCard's default size, unlike
        // channel cards, and passes the displayed Movie to the callback.
        ContentCard(
            title = movie.name,
            imageUrl = movie.posterUrl,
            onClick = onClick,
            subtitle = movie.genre,
            rating = movie.rating,
        )
    }
}
