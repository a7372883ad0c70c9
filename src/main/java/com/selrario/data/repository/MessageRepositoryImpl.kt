package com.selrario.data.repository

import com.selrario.core.database.dao.AppMessageDao
import com.selrario.core.database.entity.AppMessageEntity
import com.selrario.core.database.mapper.toDomain
import com.selrario.core.model.AppMessage
import com.selrario.core.model.MessageType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MessageRepositoryImpl @Inject constructor(
    private val messageDao: AppMessageDao
) : MessageRepository {

    /**
     * Which rows count as active for this username is decided by the DAO query; this only maps
     * each emitted list, so a new domain list is emitted whenever the DAO flow emits.
     */
    override fun getMessagesForUser(username: String): Flow<List<AppMessage>> =
        messageDao.getActiveForUser(username)
            .map { it.map(AppMessageEntity::toDomain) }

    /**
     * Same mapping as getMessagesForUser, but over every stored row with no filter applied here.
     */
    override fun getAllMessages(): Flow<List<AppMessage>> =
        messageDao.getAll().map { it.map(AppMessageEntity::toDomain) }

    /**
     * Broadcasts store a null targetUsername. Only ALERT becomes URGENT; every other type is stored
     * as NORMAL.
     */
    override suspend fun sendBroadcast(
        title: String,
        body: String,
        type: MessageType,
        imageUrl: String,
        expiresInHours: Int?
    ): Long {
        val now = System.currentTimeMillis()
        // Expiry is an absolute epoch-millis time, or null when no hours are given. For example, 2
        // hours gives now + 7,200,000. The Long literals make the product Long, so large hour
        // counts do not overflow Int.
        val expiresAt = expiresInHours?.let { now + it * 60L * 60L * 1_000L }
        return messageDao.insert(
            AppMessageEntity(
                title        = title,
                body         = body,
                type         = type.name,
                imageUrl     = imageUrl,
                targetUsername = null,         // broadcast
                priority     = if (type == MessageType.ALERT) "URGENT" else "NORMAL",
                expiresAt    = expiresAt
            )
        )
    }

    /**
     * The username goes into targetUsername. Here only BILLING gets HIGH priority, so an ALERT sent
     * to one user stays NORMAL.
     */
    override suspend fun sendToUser(
        username: String,
        title: String,
        body: String,
        type: MessageType,
        imageUrl: String,
        expiresInHours: Int?
    ): Long {
        val now = System.currentTimeMillis()
        // Same expiry arithmetic as sendBroadcast, repeated here.
        val expiresAt = expiresInHours?.let { now + it * 60L * 60L * 1_000L }
        return messageDao.insert(
            AppMessageEntity(
                title        = title,
                body         = body,
                type         = type.name,
                targetUsername = username,
                imageUrl     = imageUrl,
                priority     = if (type == MessageType.BILLING) "HIGH" else "NORMAL",
                expiresAt    = expiresAt
            )
        )
    }

    override suspend fun deactivate(messageId: Long) { messageDao.deactivate(messageId) }
    override suspend fun delete(messageId: Long) { messageDao.delete(messageId) }
    /**
     * Expired messages go through the DAO's deactivateExpired, not delete, which is a separate
     * call.
     */
    override suspend fun cleanExpired() { messageDao.deactivateExpired() }
}
