/*
 * Reads and writes app messages. The Flow queries re-emit whenever app_messages changes and list
 * rows newest first by created_at. The suspend methods insert, edit, switch off or remove rows.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selrario.core.database.entity.AppMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppMessageDao {
    @Query("SELECT * FROM app_messages ORDER BY created_at DESC")
    fun getAll(): Flow<List<AppMessageEntity>>

    @Query("SELECT * FROM app_messages WHERE type = :type ORDER BY created_at DESC")
    fun getByType(type: String): Flow<List<AppMessageEntity>>

    /** Mensajes activos dirigidos a un usuario específico o globales (target_user IS NULL). */
    @Query("""
        SELECT * FROM app_messages
        WHERE is_active = 1
          AND (expires_at IS NULL OR expires_at > :now)
          AND (target_user IS NULL OR target_user = :username)
        ORDER BY created_at DESC
    """)
    /**
     * now defaults to the clock at call time and stays fixed for the life of the returned Flow. A
     * message that expires later keeps showing until something sets is_active to 0, for example
     * deactivateExpired.
     */
    fun getActiveForUser(username: String, now: Long = System.currentTimeMillis()): Flow<List<AppMessageEntity>>

    /**
     * With REPLACE, a row with the same key is removed before inserting. The returned Long is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: AppMessageEntity): Long

    @Update
    suspend fun update(message: AppMessageEntity)

    @Query("UPDATE app_messages SET is_active = 0 WHERE id = :id")
    suspend fun deactivate(id: Long)

    @Query("DELETE FROM app_messages WHERE id = :id")
    suspend fun delete(id: Long)

    /**
     * The comparison is strict, so a message whose expires_at equals now stays active here, while
     * getActiveForUser already hides it.
     */
    @Query("UPDATE app_messages SET is_active = 0 WHERE expires_at IS NOT NULL AND expires_at < :now")
    suspend fun deactivateExpired(now: Long = System.currentTimeMillis())
}
