/*
 * In-app message with targeting, priority and lifetime; only title, body and type lack defaults.
 */
package com.selrario.core.model

data class AppMessage(
    val id: Long = 0,
    val title: String,
    val body: String,
    val type: MessageType,
    /** null = broadcast a todos los usuarios. */
    val targetUsername: String? = null,
    val imageUrl: String = "",
    val actionUrl: String = "",
    val isActive: Boolean = true,
    val priority: MessagePriority = MessagePriority.NORMAL,
    val createdAt: Long = System.currentTimeMillis(),
    val expiresAt: Long? = null,
) {
    /**
     * An empty targetUsername is not null, so that message still counts as targeted.
     */
    val isBroadcast get() = targetUsername == null
}
