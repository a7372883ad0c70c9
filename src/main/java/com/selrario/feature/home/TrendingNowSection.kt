package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.feature.home.components.ContentCard
import com.selrario.feature.home.components.ContentCarousel

/**
 * Reading uiState.value inside invoke makes this carousel recompose whenever the trending list
 * changes.
 */
internal class TrendingNowSection(
    private val uiState: State<HomeUiState>
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // Movie cards here show genre as subtitle, plus the rating.
        ContentCarousel("Trending Ahora", uiState.value.trendingNow, showViewAll = true) { movie ->
            ContentCard(
                title = movie.name,
                imageUrl = movie.posterUrl,
                onClick = {},
                subtitle = movie.genre,
                rating = movie.rating
            )
        }
    }
}
