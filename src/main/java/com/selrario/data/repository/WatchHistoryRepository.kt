package com.selrario.data.repository

import com.selrario.core.model.ContentType
import com.selrario.core.model.WatchHistoryItem
import kotlinx.coroutines.flow.Flow

/**
 * Stores watch history per connection: recording views, saving resume position against total
 * duration, reading one entry or an observable recent list, and pruning old entries.
 */
interface WatchHistoryRepository {
    fun getRecent(connectionId: Long, limit: Int = 20): Flow<List<WatchHistoryItem>>
    suspend fun updateProgress(connectionId: Long, contentId: Int, contentType: String, resumePosition: Long, totalDuration: Long)
    suspend fun recordWatch(connectionId: Long, contentId: Int, contentType: ContentType)
    suspend fun getForContent(connectionId: Long, contentId: Int, contentType: String): WatchHistoryItem?
    suspend fun cleanOldEntries()
}
