package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign the key on insert. addedAt takes the clock time when the object
 * is built, not when the row is written, and containerExtension falls back to mp4.
 */
@Entity(tableName = "movies")
data class MovieEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "stream_id") val streamId: Int,
    val name: String,
    @ColumnInfo(name = "poster_url") val posterUrl: String = "",
    @ColumnInfo(name = "backdrop_url") val backdropUrl: String = "",
    val plot: String = "",
    val genre: String = "",
    @ColumnInfo(name = "release_date") val releaseDate: String = "",
    val duration: String = "",
    val rating: Double = 0.0,
    @ColumnInfo(name = "category_id") val categoryId: Int = 0,
    @ColumnInfo(name = "stream_url") val streamUrl: String = "",
    @ColumnInfo(name = "container_extension") val containerExtension: String = "mp4",
    @ColumnInfo(name = "connection_id") val connectionId: Long = 0,
    @ColumnInfo(name = "added_at") val addedAt: Long = System.currentTimeMillis()
)
