/*
 * Holds one movie's listing details and stream fields as an immutable value.
 */
package com.selrario.core.model

/**
 * Only streamId and name must be given; every other field has a default.
 */
data class Movie(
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
    val containerExtension: String = "",
    val connectionId: Long = 0
)
