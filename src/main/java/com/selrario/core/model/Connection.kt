/*
 * Holds one server source's address, login, limits, flags and backup URLs as immutable values.
 */
package com.selrario.core.model

/**
 * Equality compares every field, createdAt included, so two instances built at different moments
 * with the default createdAt are unequal.
 */
data class Connection(
    val id: Long = 0,
    val name: String,
    val type: ConnectionType,
    val serverUrl: String,
    val username: String = "",
    val password: String = "",
    val epgUrl: String = "",
    val isDefault: Boolean = false,
    val isActive: Boolean = true,
    val expiresAt: Long? = null,
    val maxConnections: Int? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val backupUrls: List<String> = emptyList()
) {
    /** All server URLs, the primary first followed by the backups. */
    fun allServerUrls(): List<String> = listOf(serverUrl) + backupUrls
}
