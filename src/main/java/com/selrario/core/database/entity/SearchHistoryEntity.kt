/*
 * Defines the Room row for the search_history table, holding one query string.
 */
package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * searchedAt is stored in the timestamp column.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val query: String,
    @ColumnInfo(name = "timestamp") val searchedAt: Long = System.currentTimeMillis()
)
