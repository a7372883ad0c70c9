package com.selrario.core.database.entity

/**
 * Unlike MovieEntity, holds no stream URL, duration or extension; seasonsCount defaults to 0.
 */
data class SeriesEntity(
    val id: Long = 0,
    val seriesId: Int,
    val name: String,
    val posterUrl: String = "",
    val backdropUrl: String = "",
    val plot: String = "",
    val genre: String = "",
    val releaseDate: String = "",
    val rating: Double = 0.0,
    val categoryId: Int = 0,
    val seasonsCount: Int = 0,
    val connectionId: Long = 0
)
