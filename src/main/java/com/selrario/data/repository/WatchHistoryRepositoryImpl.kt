package com.selrario.data.repository

import com.selrario.core.database.dao.WatchHistoryDao
import com.selrario.core.database.entity.WatchHistoryEntity
import com.selrario.core.model.ContentType
import com.selrario.core.model.WatchHistoryItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WatchHistoryRepositoryImpl @Inject constructor(
    private val watchHistoryDao: WatchHistoryDao
) : WatchHistoryRepository {

    /**
     * The mapping runs on each list the DAO Flow emits.
     */
    override fun getRecent(connectionId: Long, limit: Int): Flow<List<WatchHistoryItem>> =
        watchHistoryDao.getRecent(connectionId, limit).map { list ->
            list.map { it.toDomain() }
        }

    override suspend fun recordWatch(connectionId: Long, contentId: Int, contentType: ContentType) {
        val existing = watchHistoryDao.get(connectionId, contentId, contentType.name)
        if (existing != null) {
            // An existing row only gets a fresh lastWatched; its saved resume position and
            // duration are kept.
            watchHistoryDao.upsert(existing.copy(lastWatched = System.currentTimeMillis()))
        } else {
            watchHistoryDao.upsert(
                WatchHistoryEntity(
                    contentId = contentId,
                    contentType = contentType.name,
                    connectionId = connectionId,
                    lastWatched = System.currentTimeMillis()
                )
            )
        }
    }

    override suspend fun updateProgress(
        connectionId: Long,
        contentId: Int,
        contentType: String,
        resumePosition: Long,
        totalDuration: Long
    ) {
        val existing = watchHistoryDao.get(connectionId, contentId, contentType)
        if (existing != null) {
            watchHistoryDao.upsert(
                existing.copy(
                    resumePosition = resumePosition,
                    totalDuration = totalDuration,
                    lastWatched = System.currentTimeMillis()
                )
            )
        } else {
            // lastWatched is not passed for a new row, so it takes the entity's default.
            watchHistoryDao.upsert(
                WatchHistoryEntity(
                    contentId = contentId,
                    contentType = contentType,
                    connectionId = connectionId,
                    resumePosition = resumePosition,
                    totalDuration = totalDuration
                )
            )
        }
    }

    override suspend fun getForContent(connectionId: Long, contentId: Int, contentType: String): WatchHistoryItem? =
        watchHistoryDao.get(connectionId, contentId, contentType)?.toDomain()

    override suspend fun cleanOldEntries() {
        // Thirty days is 2,592,000,000 ms, beyond Int's maximum, so the L suffix keeps the product
        // in Long.
        val thirtyDaysMs = 30L * 24 * 60 * 60 * 1000
        watchHistoryDao.deleteOlderThan(System.currentTimeMillis() - thirtyDaysMs)
    }

    /**
     * ContentType.valueOf throws IllegalArgumentException for any stored string that is not an
     * exact enum name.
     */
    fun WatchHistoryEntity.toDomain() = WatchHistoryItem(
        contentId = contentId,
        contentType = ContentType.valueOf(contentType),
        connectionId = connectionId,
        resumePosition = resumePosition,
        totalDuration = totalDuration,
        lastWatched = lastWatched
    )
}
