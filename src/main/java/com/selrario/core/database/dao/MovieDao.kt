/*
 * Stores movies per connection. The full list is ordered newest added first, while the category
 * and search lists are ordered by name. deleteByConnection plus insertAll replaces a connection's
 * catalogue.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.MovieEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MovieDao {
    @Query("SELECT * FROM movies WHERE connection_id = :connectionId ORDER BY added_at DESC")
    fun getByConnection(connectionId: Long): Flow<List<MovieEntity>>

    @Query("SELECT * FROM movies WHERE connection_id = :connectionId AND category_id = :categoryId ORDER BY name")
    fun getByCategory(connectionId: Long, categoryId: Int): Flow<List<MovieEntity>>

    /**
     * Matches name as a substring, so an empty query returns all of the connection's movies.
     */
    @Query("SELECT * FROM movies WHERE connection_id = :connectionId AND name LIKE '%' || :query || '%' ORDER BY name")
    fun search(connectionId: Long, query: String): Flow<List<MovieEntity>>

    /**
     * Returns null when that stream id is absent for the given connection.
     */
    @Query("SELECT * FROM movies WHERE stream_id = :streamId AND connection_id = :connectionId LIMIT 1")
    suspend fun getByStreamId(streamId: Int, connectionId: Long): MovieEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(movies: List<MovieEntity>)

    @Query("DELETE FROM movies WHERE connection_id = :connectionId")
    suspend fun deleteByConnection(connectionId: Long)
}
