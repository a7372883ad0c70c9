/*
 * Renders the movies favorites tab, forwarding the movie count, the selected content type and a
 * selection callback to FavoriteTab with a movie icon.
 */
package com.selrario.feature.favorites

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.selrario.core.model.ContentType

internal class FavoritesTabMoviesItem(
    private val movieCount: Int,
    private val selectedTab: ContentType?,
    private val onTabSelected: ((ContentType?) -> Unit)
) {
    @Composable
    operator fun invoke(it: TvLazyListItemScope) {
        // Movies map to ContentType.VOD, so both the selection check and the click use VOD.
        FavoriteTab(
            label = "Peliculas",
            count = movieCount,
            isSelected = selectedTab == ContentType.VOD,
            onClick = { onTabSelected(ContentType.VOD) },
            icon = Icons.Default.Movie
        )
    }
}
