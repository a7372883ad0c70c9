/*
 * Stores channels scoped to one connection and returns them as Flows ordered by sort_order.
 * insertAll overwrites rows with the same key, and deleteByConnection clears one connection's
 * channels.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {
    @Query("SELECT * FROM channels WHERE connection_id = :connectionId ORDER BY sort_order")
    fun getByConnection(connectionId: Long): Flow<List<ChannelEntity>>

    @Query("SELECT * FROM channels WHERE connection_id = :connectionId AND category_id = :categoryId ORDER BY sort_order")
    fun getByCategory(connectionId: Long, categoryId: Int): Flow<List<ChannelEntity>>

    /**
     * query is matched as a substring through LIKE '%query%'. An empty query matches every channel
     * of the connection, and % or _ inside it act as wildcards. SQLite's LIKE ignores case only
     * for ASCII letters.
     */
    @Query("SELECT * FROM channels WHERE connection_id = :connectionId AND name LIKE '%' || :query || '%' ORDER BY sort_order")
    fun search(connectionId: Long, query: String): Flow<List<ChannelEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(channels: List<ChannelEntity>)

    @Query("DELETE FROM channels WHERE connection_id = :connectionId")
    suspend fun deleteByConnection(connectionId: Long)
}
