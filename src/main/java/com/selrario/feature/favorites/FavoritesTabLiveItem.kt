/*
 * Renders the live-channel favorites tab from a channel count, the selected content type and a
 * selection callback, which FavoriteTab receives as its click handler.
 */
package com.selrario.feature.favorites

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.selrario.core.model.ContentType

internal class FavoritesTabLiveItem(
    private val channelCount: Int,
    private val selectedTab: ContentType?,
    private val onTabSelected: ((ContentType?) -> Unit)
) {
    @Composable
    operator fun invoke(it: TvLazyListItemScope) {
        // Highlighted only when LIVE is the selected type; a click reports LIVE.
        FavoriteTab(
            label = "Canales",
            count = channelCount,
            isSelected = selectedTab == ContentType.LIVE,
            onClick = { onTabSelected(ContentType.LIVE) },
            icon = Icons.Default.LiveTv
        )
    }
}
