/*
 * Renders the series favorites tab, handing FavoriteTab the series count, a library icon and a
 * callback built from the selected content type.
 */
package com.selrario.feature.favorites

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.selrario.core.model.ContentType

internal class FavoritesTabSeriesItem(
    private val seriesCount: Int,
    private val selectedTab: ContentType?,
    private val onTabSelected: ((ContentType?) -> Unit)
) {
    @Composable
    operator fun invoke(it: TvLazyListItemScope) {
        // Highlighted only when SERIES is selected; a click reports SERIES whatever is currently
        // selected.
        FavoriteTab(
            label = "Series",
            count = seriesCount,
            isSelected = selectedTab == ContentType.SERIES,
            onClick = { onTabSelected(ContentType.SERIES) },
            icon = Icons.Default.VideoLibrary
        )
    }
}
