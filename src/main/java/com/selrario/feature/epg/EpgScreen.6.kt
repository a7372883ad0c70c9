package com.selrario.feature.epg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram

// Grid of the filtered channels, one item per channel, keyed by channel id.
@Composable
private fun EpgGrid(
        uiState: EpgUiState,
        onChannelClick: (Channel) -> Unit,
        onProgramClick: (Channel, EpgProgram) -> Unit
) {
    // Computed once and shared by every row, so all rows span the same window; for example, 0 to
    // 10,800,000 ms gives a three-hour span.
    val windowDurationMs = uiState.windowEndMs - uiState.windowStartMs

    TvLazyColumn(
            contentPadding = PaddingValues(start = 48.dp, end = 48.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Channel ids must be unique, because the lazy list throws on a repeated key. Stable keys
        // let each row keep its state when the filter changes.
        itemsIndexed(uiState.filteredChannels, key = { _, channel -> channel.id }) { _, channel ->
            EpgGridItem(
                    channel = channel,
                    uiState = uiState,
                    windowDurationMs = windowDurationMs,
                    onChannelClick = { onChannelClick(channel) },
                    onProgramClick = { program -> onProgramClick(channel, program) }
            )
        }
    }
}
