/*
 * Snapshot of an account's status and connection limits; expiresAt and createdAt may be null.
 */
package com.selrario.core.model

data class AccountInfo(
    val username: String,
    val status: AccountStatus,
    val expiresAt: Long?,
    val isTrial: Boolean,
    val maxConnections: Int,
    val activeConnections: Int,
    val createdAt: Long?,
)
