package com.selrario.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// ─── MENSAJERÍA ───────────────────────────────────────────────────────────────

@Entity(tableName = "app_messages")
data class AppMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val body: String,
    val type: String,
    val targetUsername: String? = null,
    val imageUrl: String = "",
    val actionUrl: String = "",
    val isActive: Boolean = true,
    val priority: String = "NORMAL",
    val createdAt: Long = System.currentTimeMillis(),
    val expiresAt: Long? = null
)
