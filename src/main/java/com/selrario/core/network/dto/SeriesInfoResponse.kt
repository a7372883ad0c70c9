package com.selrario.core.network.dto

import kotlinx.serialization.Serializable

/**
 * get_series_info: episodes are keyed by season number as a string.
 */
@Serializable
data class SeriesInfoResponse(
    val seasons: List<SeasonDto> = emptyList(),
    val info: SeriesDto? = null,
    val episodes: Map<String, List<EpisodeDto>> = emptyMap(),
)
