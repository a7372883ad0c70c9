/*
 * Decodes one episode and its optional info block. The id is the only required key, so an episode
 * without it fails to decode. A missing container_extension falls back to mp4.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeDto(
    val id: String,
    @SerialName("episode_num") val episodeNum: Int = 0,
    val title: String = "",
    @SerialName("container_extension") val containerExtension: String = "mp4",
    val info: EpisodeInfoDto? = null,
)

@Serializable
data class EpisodeInfoDto(
    val plot: String? = null,
    @SerialName("duration_secs") val durationSecs: Int? = null,
    @SerialName("movie_image") val movieImage: String? = null,
)
