/*
 * Renders one channel card for a grid index, reading current programs and favorite ids from the
 * shared UI state on each composition. The click and favorite handlers are remembered per channel,
 * so they are rebuilt only when their inputs change.
 */
package com.selrario.feature.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.selrario.core.model.Channel

class LazyGridItemContent(
    private val items: List<Channel>,
    private val onChannelClick: (Channel) -> Unit,
    private val viewModel: LiveTvViewModel,
    private val uiState: State<LiveTvUiState>,
) {
    @Composable
    operator fun TvLazyGridItemScope.invoke(index: Int) {
        val channel           = items[index]
        val currentPrograms   = uiState.value.currentPrograms
        val favoriteIds       = uiState.value.favoriteChannelIds
        // Null when the channel's EPG id has no current program entry, so the card gets no program
        // title.
        val nowPlaying        = currentPrograms[channel.epgChannelId]?.title
        // Favorites are matched by streamId, not by epgChannelId.
        val isFav             = channel.streamId in favoriteIds
        val handleClick       = remember(onChannelClick, channel) {
                                    ChannelClickHandler(onChannelClick, channel)
                                }
        val handleSecondary   = remember(viewModel, channel) {
                                    ChannelFavoriteHandler(viewModel, channel)
                                }
        ChannelCard(
            channel  = channel,
            currentProgram = nowPlaying,
            isFavorite = isFav,
            onClick  = handleClick,
            onToggleFavorite = handleSecondary,
        )
    }
}
