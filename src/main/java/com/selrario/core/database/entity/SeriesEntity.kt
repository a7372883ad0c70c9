package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unlike MovieEntity, holds no stream URL, duration or extension; seasonsCount defaults to 0.
 */
@Entity(tableName = "series")
data class SeriesEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "series_id") val seriesId: Int,
    val name: String,
    @ColumnInfo(name = "poster_url") val posterUrl: String = "",
    @ColumnInfo(name = "backdrop_url") val backdropUrl: String = "",
    val plot: String = "",
    val genre: String = "",
    @ColumnInfo(name = "release_date") val releaseDate: String = "",
    val rating: Double = 0.0,
    @ColumnInfo(name = "category_id") val categoryId: Int = 0,
    @ColumnInfo(name = "seasons_count") val seasonsCount: Int = 0,
    @ColumnInfo(name = "connection_id") val connectionId: Long = 0
) {
    // Outside the constructor, which SeriesDao_Impl calls with the twelve columns it inserts; the
    // column default fills it on those inserts.
    @ColumnInfo(name = "added_at", defaultValue = "0")
    var addedAt: Long = System.currentTimeMillis()
}
