/*
 * Immutable value for one episode; callers must pass id, episodeNumber and title, while every
 * other field defaults to an empty string or zero.
 */
package com.selrario.core.model

data class Episode(
    val id: Int,
    val episodeNumber: Int,
    val title: String,
    val plot: String = "",
    val duration: String = "",
    val posterUrl: String = "",
    val streamUrl: String = "",
    val seasonNumber: Int = 0,
    val seriesId: Int = 0,
    val containerExtension: String = "",
)
