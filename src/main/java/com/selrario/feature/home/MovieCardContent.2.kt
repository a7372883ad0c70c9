package com.selrario.feature.home

import androidx.compose.runtime.Composable
import com.selrario.feature.home.components.ContentCard

internal class MovieCardContent(
    private val onMovieClick: (com.selrario.core.model.Movie) -> Unit
) {
    @Composable
    operator fun invoke(movie: com.selrario.core.model.Movie) {
        // Keeps ContentCard's default size, unlike channel cards, and passes the displayed Movie
        // to the callback.
        ContentCard(
            title = movie.name,
            imageUrl = movie.posterUrl,
            onClick = { onMovieClick(movie) },
            subtitle = movie.genre,
            rating = movie.rating
        )
    }
}
