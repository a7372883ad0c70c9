/*
 * Room row for the channels table; id is generated on insert, so streamId is a separate column,
 * indexed alongside category_id and connection_id.
 */
package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "channels",
    indices = [Index("category_id"), Index("connection_id"), Index("stream_id")]
)
/**
 * channelNumber lives in the sort_order column; the index names above must match these ColumnInfo
 * names, not the property names.
 */
data class ChannelEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "stream_id") val streamId: Int,
    val name: String,
    @ColumnInfo(name = "logo_url") val logoUrl: String = "",
    @ColumnInfo(name = "group_title") val groupTitle: String = "",
    @ColumnInfo(name = "category_id") val categoryId: Int = 0,
    @ColumnInfo(name = "stream_url") val streamUrl: String = "",
    @ColumnInfo(name = "epg_channel_id") val epgChannelId: String = "",
    @ColumnInfo(name = "sort_order") val channelNumber: Int = 0,
    @ColumnInfo(name = "connection_id") val connectionId: Long = 0
)
