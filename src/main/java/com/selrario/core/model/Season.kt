/*
 * Describes one season by its number, with an optional name, episode count and cover.
 */
package com.selrario.core.model

data class Season(
    val seasonNumber: Int,
    val name: String = "",
    val episodeCount: Int = 0,
    val cover: String = ""
)
