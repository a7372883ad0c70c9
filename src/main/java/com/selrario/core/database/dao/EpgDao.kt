/*
 * Holds EPG programmes keyed by a channel_id string, with start and end times stored as Long
 * values. The queries differ in whether a programme must start inside a window or only overlap it.
 */
package com.selrario.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrario.core.database.entity.EpgProgramEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EpgDao {
    /**
     * limit counts hours, not rows, because it is multiplied by 3600000 ms. For example, with
     * currentTime 0 and limit 10, this returns programmes ending after 0 and starting before
     * 36,000,000, including the one already running.
     */
    @Query("SELECT * FROM epg_programs WHERE channel_id = :channelId AND end_time > :currentTime AND start_time < :currentTime + :limit * 3600000 ORDER BY start_time")
    fun getCurrentAndUpcoming(channelId: String, currentTime: Long, limit: Int = 10): Flow<List<EpgProgramEntity>>

    /**
     * Returns only programmes whose start time falls within the inclusive range, so a programme
     * already running at startTime is left out.
     */
    @Query("SELECT * FROM epg_programs WHERE channel_id = :channelId AND start_time BETWEEN :startTime AND :endTime ORDER BY start_time")
    fun getForTimeRange(channelId: String, startTime: Long, endTime: Long): Flow<List<EpgProgramEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(programs: List<EpgProgramEntity>)

    @Query("DELETE FROM epg_programs WHERE end_time < :time")
    suspend fun deleteExpired(time: Long)

    @Query("""
        SELECT * FROM epg_programs
        WHERE channel_id = :channelId AND start_time <= :time AND end_time >= :time
        LIMIT 1
    """)
    /**
     * Both bounds are inclusive. At a boundary between back-to-back programmes, both match and
     * LIMIT 1 returns either one.
     */
    suspend fun getCurrentProgram(channelId: String, time: Long): EpgProgramEntity?

    @Query("DELETE FROM epg_programs")
    suspend fun deleteAll()

    @Query("SELECT * FROM epg_programs WHERE channel_id = :channelId AND end_time > :startTime AND start_time < :endTime ORDER BY start_time")
    suspend fun getForTimeRangeSync(channelId: String, startTime: Long, endTime: Long): List<EpgProgramEntity>
}
