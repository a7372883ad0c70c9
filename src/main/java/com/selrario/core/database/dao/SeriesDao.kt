/*
 * Mirrors the movie queries for series. It offers per-connection lists as Flows, a substring
 * search on name, a bulk insert and a per-connection delete.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SeriesDao {
    /**
     * The full list is ordered newest added first, whereas the category and search lists below are
     * sorted by name.
     */
    @Query("SELECT * FROM series WHERE connection_id = :connectionId ORDER BY added_at DESC")
    fun getByConnection(connectionId: Long): Flow<List<SeriesEntity>>

    @Query("SELECT * FROM series WHERE connection_id = :connectionId AND category_id = :categoryId ORDER BY name")
    fun getByCategory(connectionId: Long, categoryId: Int): Flow<List<SeriesEntity>>

    @Query("SELECT * FROM series WHERE connection_id = :connectionId AND name LIKE '%' || :query || '%' ORDER BY name")
    fun search(connectionId: Long, query: String): Flow<List<SeriesEntity>>

    /**
     * REPLACE overwrites any existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(series: List<SeriesEntity>)

    @Query("DELETE FROM series WHERE connection_id = :connectionId")
    suspend fun deleteByConnection(connectionId: Long)
}
