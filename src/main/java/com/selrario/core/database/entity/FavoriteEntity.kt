package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One favourite per connection, content id and type; storing it again replaces it.
 */
@Entity(tableName = "favorites", primaryKeys = ["connection_id", "content_id", "content_type"])
data class FavoriteEntity(
    @ColumnInfo(name = "connection_id") val connectionId: Long,
    @ColumnInfo(name = "content_id") val contentId: Int,
    @ColumnInfo(name = "content_type") val contentType: String,
    @ColumnInfo(name = "added_at") val addedAt: Long = System.currentTimeMillis()
)
