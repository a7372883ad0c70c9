/*
 * Defines the Room row for the watch_history table, recording a resume point for a content item
 * under a connection.
 */
package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No uniqueness is declared across contentId, contentType and connectionId. lastWatched defaults
 * to the object's creation time, and both positions start at 0.
 */
@Entity(tableName = "watch_history")
data class WatchHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "content_id") val contentId: Int,
    @ColumnInfo(name = "content_type") val contentType: String,
    @ColumnInfo(name = "connection_id") val connectionId: Long,
    @ColumnInfo(name = "resume_position") val resumePosition: Long = 0,
    @ColumnInfo(name = "total_duration") val totalDuration: Long = 0,
    @ColumnInfo(name = "last_watched_at") val lastWatched: Long = System.currentTimeMillis()
)
