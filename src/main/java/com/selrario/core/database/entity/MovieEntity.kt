package com.selrario.core.database.entity

/**
 * Text fields default to empty strings; containerExtension defaults to mp4 when none is given.
 */
data class MovieEntity(
    val id: Long = 0,
    val streamId: Int,
    val name: String,
    val posterUrl: String = "",
    val backdropUrl: String = "",
    val plot: String = "",
    val genre: String = "",
    val releaseDate: String = "",
    val duration: String = "",
    val rating: Double = 0.0,
    val categoryId: Int = 0,
    val streamUrl: String = "",
    val containerExtension: String = "mp4",
    val connectionId: Long = 0
)
