package com.selrario.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is supplied, not generated, so one category id keeps one row across all connections.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey
    val id: Int,
    val name: String,
    val contentType: String,
    val connectionId: Long = 0
)
