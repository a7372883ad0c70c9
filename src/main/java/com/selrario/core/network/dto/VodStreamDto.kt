/*
 * Decodes a movie entry. stream_id is required, and the release date is read from the key
 * releasedate. The optional text fields stay null when absent, and container_extension defaults to
 * mp4.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VodStreamDto(
    val name: String = "",
    @SerialName("stream_id") val streamId: Int,
    @SerialName("stream_icon") val streamIcon: String = "",
    val plot: String? = null,
    val genre: String? = null,
    @SerialName("releasedate") val releaseDate: String? = null,
    val duration: String? = null,
    val rating: String? = null,
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("container_extension") val containerExtension: String = "mp4",
)
