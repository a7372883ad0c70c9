/*
 * Keeps categories per connection and content type. Calling deleteByType and then insertAll for
 * the same pair replaces that set, and getByType re-emits it sorted by name.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    @Query("SELECT * FROM categories WHERE connection_id = :connectionId AND type = :contentType ORDER BY name")
    fun getByType(connectionId: Long, contentType: String): Flow<List<CategoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<CategoryEntity>)

    /**
     * Removes only rows that match both connectionId and type.
     */
    @Query("DELETE FROM categories WHERE connection_id = :connectionId AND type = :contentType")
    suspend fun deleteByType(connectionId: Long, contentType: String)
}
