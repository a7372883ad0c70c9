/*
 * Immutable series detail state that starts out loading with no data; episodes are grouped by
 * season number, and season 1 is selected by default.
 */
package com.selrario.feature.series

import com.selrario.core.model.Episode
import com.selrario.core.model.Season
import com.selrario.core.model.Series

data class SeriesDetailUiState(
    val isLoading: Boolean = true,
    val series: Series? = null,
    val seasons: List<Season> = emptyList(),
    val episodes: Map<Int, List<Episode>> = emptyMap(),
    val selectedSeason: Int = 1,
    val error: String? = null,
)
