package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One XMLTV programme; channelId is the guide's channel id, times are epoch milliseconds.
 */
@Entity(tableName = "epg_programs", indices = [Index("channel_id")])
data class EpgProgramEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "channel_id") val channelId: String,
    val title: String,
    val description: String = "",
    @ColumnInfo(name = "start_time") val startTime: Long,
    @ColumnInfo(name = "end_time") val endTime: Long,
    val category: String = "",
    @ColumnInfo(name = "icon_url") val iconUrl: String = ""
)
