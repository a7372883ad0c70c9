/*
 * Immutable state for the live TV screen, whose defaults describe the first frame: loading,
 * nothing fetched, no category chosen, grid view and no error.
 */
package com.selrario.feature.livetv

import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram

/**
 * As a data class, changes are made with copy(), which gives a new instance that compares equal by
 * value to any other with the same fields.
 */
data class LiveTvUiState(
    val isLoading: Boolean = true,
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val filteredChannels: List<Channel> = emptyList(),
    val selectedCategoryId: Int? = null,
    val currentPrograms: Map<String, EpgProgram> = emptyMap(),
    val viewMode: LiveTvViewMode = LiveTvViewMode.GRID,
    val error: String? = null,
    val recentChannels: List<Channel> = emptyList(),
    val favoriteChannelIds: Set<Int> = emptySet()
)
