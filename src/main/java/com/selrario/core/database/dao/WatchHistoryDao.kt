/*
 * Records what was watched per connection. get looks up one entry by connection, content id and
 * type, upsert writes it, and getRecent streams the latest entries by last_watched_at, 50 by
 * default.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.WatchHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchHistoryDao {
    @Query("SELECT * FROM watch_history WHERE connection_id = :connectionId ORDER BY last_watched_at DESC LIMIT :limit")
    fun getRecent(connectionId: Long, limit: Int = 50): Flow<List<WatchHistoryEntity>>

    @Query("SELECT * FROM watch_history WHERE connection_id = :connectionId AND content_id = :contentId AND content_type = :contentType")
    suspend fun get(connectionId: Long, contentId: Int, contentType: String): WatchHistoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entry: WatchHistoryEntity)

    /**
     * Applies across every connection. Entries whose last_watched_at equals before are kept.
     */
    @Query("DELETE FROM watch_history WHERE last_watched_at < :before")
    suspend fun deleteOlderThan(before: Long)

    /**
     * Clears only the given connection's history.
     */
    @Query("DELETE FROM watch_history WHERE connection_id = :connectionId")
    suspend fun deleteByConnection(connectionId: Long)
}
