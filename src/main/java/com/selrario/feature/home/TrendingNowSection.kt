/*
 * Shows the trending-now list from home state as a row of TrendingCard items with a view-all
 * option. The section takes no click callback, so its output depends only on the shared state.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.feature.home.components.ContentCarousel

internal class TrendingNowSection(
    private val uiState: State<HomeUiState>
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // Each card names the stream, its kind and how many watch it.
        ContentCarousel("Trending Ahora", uiState.value.trendingNow, showViewAll = true) { item ->
            TrendingCard(
                name = item.streamName,
                type = item.streamType,
                viewers = item.viewerCount,
                onClick = {},
            )
        }
    }
}
