package com.selrario.feature.epg

import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram

/**
 * The default window spans WINDOW_DURATION_MS, three hours. Each default reads the clock
 * separately, so the timestamps may differ slightly.
 */
data class EpgUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val allChannels: List<Channel> = emptyList(),
    val filteredChannels: List<Channel> = emptyList(),
    val categories: List<Category> = emptyList(),
    val selectedCategoryId: Int? = null,
    val programsByChannel: Map<String, List<EpgProgram>> = emptyMap(),
    val currentPrograms: Map<String, EpgProgram> = emptyMap(),
    val currentTimeMs: Long = System.currentTimeMillis(),
    val windowStartMs: Long = System.currentTimeMillis(),
    val windowEndMs: Long = System.currentTimeMillis() + EpgViewModel.WINDOW_DURATION_MS,
)
