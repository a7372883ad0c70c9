package com.selrario.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * streamId is indexed but not unique; rows are keyed by the generated id, so one stream can appear
 * more than once.
 */
@Entity(
    tableName = "channels",
    indices = [Index("categoryId"), Index("connectionId"), Index("streamId")]
)
data class ChannelEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val streamId: Int,
    val name: String,
    val logoUrl: String = "",
    val groupTitle: String = "",
    val categoryId: Int = 0,
    val streamUrl: String = "",
    val epgChannelId: String = "",
    val channelNumber: Int = 0,
    val connectionId: Long = 0
)
