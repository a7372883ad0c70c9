/*
 * Holds a featured item's title, description and backdrop; callers may omit the stream, genre and
 * viewer-count fields because they have defaults.
 */
package com.selrario.feature.home

data class FeaturedContent(
    val title: String,
    val description: String,
    val backdropUrl: String,
    val streamUrl: String = "",
    val streamId: Int = 0,
    val genre: String = "",
    val viewerCount: Int = 0,
)
