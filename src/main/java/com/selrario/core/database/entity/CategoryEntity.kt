/*
 * Room row for the categories table, keyed by a caller-supplied id alone, with contentType stored
 * in the column named type.
 */
package com.selrario.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey
    val id: Int,
    val name: String,
    @ColumnInfo(name = "type") val contentType: String,
    @ColumnInfo(name = "connection_id") val connectionId: Long = 0
)
