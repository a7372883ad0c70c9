package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.feature.home.components.ContentCarousel

internal class LiveChannelsSection(
    private val uiState: State<HomeUiState>,
    private val onChannelClick: (com.selrario.core.model.Channel) -> Unit
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // favoriteChannels also backs Continue Watching live lookups; a channel missing here
        // cannot be opened from that row.
        ContentCarousel("Canales en Vivo", uiState.value.favoriteChannels, showViewAll = true) { channel ->
            ChannelCardContent(onChannelClick)(channel)
        }
    }
}
