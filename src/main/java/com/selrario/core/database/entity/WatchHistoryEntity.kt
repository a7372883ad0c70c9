package com.selrario.core.database.entity

/**
 * Positions default to 0; lastWatched takes the construction-time clock unless given.
 */
data class WatchHistoryEntity(
    val id: Long = 0,
    val contentId: Int,
    val contentType: String,
    val connectionId: Long,
    val resumePosition: Long = 0,
    val totalDuration: Long = 0,
    val lastWatched: Long = System.currentTimeMillis()
)
