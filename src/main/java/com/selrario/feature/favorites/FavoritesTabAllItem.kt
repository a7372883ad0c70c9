/*
 * Renders the all-content favorites tab, whose count sums the three per-type counts, e.g. 3 + 5 +
 * 2 shows 10.
 */
package com.selrario.feature.favorites

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.selrario.core.model.ContentType

internal class FavoritesTabAllItem(
    private val channelCount: Int,
    private val movieCount: Int,
    private val seriesCount: Int,
    private val selectedTab: ContentType?,
    private val onTabSelected: ((ContentType?) -> Unit)
) {
    @Composable
    operator fun invoke(it: TvLazyListItemScope) {
        // Selected only while no content type is chosen; a click reports null, meaning all.
        FavoriteTab(
            label = "Todos",
            count = channelCount + movieCount + seriesCount,
            isSelected = selectedTab == null,
            onClick = { onTabSelected(null) }
        )
    }
}
