/*
 * Manages saved connections. getAll streams them newest first, getById and getDefault fetch a
 * single row on demand, and clearDefaults resets is_default on every row.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selrario.core.database.entity.ConnectionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ConnectionDao {
    @Query("SELECT * FROM connections ORDER BY created_at DESC")
    fun getAll(): Flow<List<ConnectionEntity>>

    @Query("SELECT * FROM connections WHERE id = :id")
    suspend fun getById(id: Long): ConnectionEntity?

    @Query("SELECT * FROM connections WHERE is_default = 1 LIMIT 1")
    suspend fun getDefault(): ConnectionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(connection: ConnectionEntity): Long

    @Update
    suspend fun update(connection: ConnectionEntity)

    @Delete
    suspend fun delete(connection: ConnectionEntity)

    /**
     * Clears is_default on all rows. Calling this before saving a connection marked default keeps
     * getDefault's LIMIT 1 from choosing among several defaults.
     */
    @Query("UPDATE connections SET is_default = 0")
    suspend fun clearDefaults()
}
