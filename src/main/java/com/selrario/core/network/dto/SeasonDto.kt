/*
 * Decodes a season. season_number is required, and a missing episode_count stays null rather than
 * zero.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonDto(
    @SerialName("season_number") val seasonNumber: Int,
    val name: String = "",
    @SerialName("episode_count") val episodeCount: Int? = null,
    val cover: String = "",
)
