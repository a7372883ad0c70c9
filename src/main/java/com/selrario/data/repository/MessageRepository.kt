package com.selrario.data.repository

import com.selrario.core.model.AppMessage
import com.selrario.core.model.MessageType
import kotlinx.coroutines.flow.Flow

/**
 * Send methods return the DAO insert result as a Long. A null expiresInHours leaves expiresAt
 * null.
 */
interface MessageRepository {
    /** Mensajes activos para un usuario específico. */
    fun getMessagesForUser(username: String): Flow<List<AppMessage>>
    /** Todos los mensajes. */
    fun getAllMessages(): Flow<List<AppMessage>>
    /** Envía un mensaje broadcast a todos los suscriptores. */
    suspend fun sendBroadcast(title: String, body: String, type: MessageType, imageUrl: String = "", expiresInHours: Int? = null): Long
    /** Envía un mensaje directo a un usuario específico. */
    suspend fun sendToUser(username: String, title: String, body: String, type: MessageType, imageUrl: String = "", expiresInHours: Int? = null): Long
    suspend fun deactivate(messageId: Long)
    suspend fun delete(messageId: Long)
    /**
     * The implementation calls deactivateExpired, not delete.
     */
    suspend fun cleanExpired()
}
