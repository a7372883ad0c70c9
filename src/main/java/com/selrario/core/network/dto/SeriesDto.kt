package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An entry of get_series, and the info block of get_series_info, which carries no ids.
 */
@Serializable
data class SeriesDto(
    @SerialName("series_id") val seriesId: Int = 0,
    val name: String = "",
    val cover: String = "",
    @SerialName("backdrop_path") val backdropPath: List<String>? = null,
    val plot: String? = null,
    val genre: String? = null,
    val releaseDate: String? = null,
    val rating: String = "",
    @SerialName("category_id") val categoryId: String = "",
)
