/*
 * Shows the trending channels from home state as live-badged cards titled by stream name, with the
 * stream type as subtitle. Unlike the live channels row, this section receives no click callback.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.feature.home.components.ContentCard
import com.selrario.feature.home.components.ContentCarousel

internal class PopularChannelsSection(
    private val uiState: State<HomeUiState>
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        ContentCarousel("Canales Populares", uiState.value.trendingChannels) { channel ->
            ContentCard(
                title = channel.streamName,
                imageUrl = "",
                onClick = {},
                subtitle = channel.streamType,
                showLiveBadge = true
            )
        }
    }
}
