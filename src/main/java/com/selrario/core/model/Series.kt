/*
 * Holds one series' catalog details; every field except seriesId and name has a default, so only
 * those two must be passed.
 */
package com.selrario.core.model

data class Series(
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
