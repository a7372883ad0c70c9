package com.selrario.core.database.entity

import androidx.room.ColumnInfo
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
    @ColumnInfo(name = "target_user") val targetUsername: String? = null,
    @ColumnInfo(name = "image_url") val imageUrl: String = "",
    @ColumnInfo(name = "action_url") val actionUrl: String = "",
    @ColumnInfo(name = "is_active") val isActive: Boolean = true,
    val priority: String = "NORMAL",
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "expires_at") val expiresAt: Long? = null
)
