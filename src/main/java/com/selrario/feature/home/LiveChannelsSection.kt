package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.Channel
import com.selrario.feature.home.components.ContentCarousel

internal class LiveChannelsSection(
    private val uiState: State<HomeUiState>,
    private val onChannelClick: (Channel) -> Unit
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // liveChannels also backs Continue Watching live lookups; a channel missing here
        // cannot be opened from that row.
        ContentCarousel("Canales en Vivo", uiState.value.liveChannels, showViewAll = true) { channel ->
            ChannelCardContent(onChannelClick)(channel)
        }
    }
}
