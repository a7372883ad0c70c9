package com.selrario.feature.epg

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram

/** Lays out the toolbar, the optional category filter, the time header and the programme grid. */
@Composable
private fun EpgContent(
    uiState: EpgUiState,
    onChannelClick: (Channel) -> Unit,
    onCategorySelected: (Int) -> Unit,
    onTimeNavigate: (Boolean) -> Unit,
    onJumpToNow: () -> Unit,
    onProgramClick: (Channel, EpgProgram) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        EpgToolbar(uiState, onTimeNavigate, onJumpToNow)

        // With no categories the filter row is left out entirely rather than shown empty.
        if (uiState.categories.isNotEmpty()) {
            EpgCategoryFilter(uiState.categories, uiState.selectedCategoryId, onCategorySelected)
        }

        // Weight gives this block only the height left after the toolbar and filter, so the grid
        // fills the rest of the screen and the header stays pinned above it.
        Column(modifier = Modifier.weight(1f)) {
            // Time header above the grid
            EpgTimeHeader(uiState.windowStartMs, uiState.windowEndMs, uiState.currentTimeMs)

            // Main grid
            EpgGrid(
                uiState = uiState,
                onChannelClick = onChannelClick,
                onProgramClick = onProgramClick
            )
        }
    }
}
