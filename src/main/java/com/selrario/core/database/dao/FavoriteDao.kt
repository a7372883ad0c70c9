/*
 * Tracks favourites per connection. delete and isFavorite match on the combination of
 * connection_id, content_id and content_type, and getByType lists the newest first.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorites WHERE connection_id = :connectionId AND content_type = :contentType ORDER BY added_at DESC")
    fun getByType(connectionId: Long, contentType: String): Flow<List<FavoriteEntity>>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true. The Flow emits again whenever the
     * favorites table changes.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE connection_id = :connectionId AND content_id = :contentId AND content_type = :contentType)")
    fun isFavorite(connectionId: Long, contentId: Int, contentType: String): Flow<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE connection_id = :connectionId AND content_id = :contentId AND content_type = :contentType")
    suspend fun delete(connectionId: Long, contentId: Int, contentType: String)
}
