/*
 * Declares the Room database behind the app's local store. It lists the ten entity tables and
 * exposes one abstract accessor per DAO, which Room implements when it generates this class.
 * DatabaseModule builds a single instance and hands each DAO out from it, so every DAO reads and
 * writes the same database file.
 */
package com.selrario.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.selrario.core.database.dao.AppMessageDao
import com.selrario.core.database.dao.CategoryDao
import com.selrario.core.database.dao.ChannelDao
import com.selrario.core.database.dao.ConnectionDao
import com.selrario.core.database.dao.EpgDao
import com.selrario.core.database.dao.FavoriteDao
import com.selrario.core.database.dao.MovieDao
import com.selrario.core.database.dao.SearchHistoryDao
import com.selrario.core.database.dao.SeriesDao
import com.selrario.core.database.dao.WatchHistoryDao
import com.selrario.core.database.entity.AppMessageEntity
import com.selrario.core.database.entity.CategoryEntity
import com.selrario.core.database.entity.ChannelEntity
import com.selrario.core.database.entity.ConnectionEntity
import com.selrario.core.database.entity.EpgProgramEntity
import com.selrario.core.database.entity.FavoriteEntity
import com.selrario.core.database.entity.MovieEntity
import com.selrario.core.database.entity.SearchHistoryEntity
import com.selrario.core.database.entity.SeriesEntity
import com.selrario.core.database.entity.WatchHistoryEntity

/**
 * The schema version is 2 and no schema file is exported. The builder falls back to destructive
 * migration, so raising this number without adding a migration wipes every table on the next open.
 */
@Database(
    entities = [
        ConnectionEntity::class,
        ChannelEntity::class,
        CategoryEntity::class,
        MovieEntity::class,
        SeriesEntity::class,
        EpgProgramEntity::class,
        FavoriteEntity::class,
        WatchHistoryEntity::class,
        SearchHistoryEntity::class,
        AppMessageEntity::class
    ],
    version = 2,
    exportSchema = false
)
/**
 * Each abstract accessor returns the DAO implementation that Room generates for this database.
 */
abstract class SelraRioDatabase : RoomDatabase() {
    abstract fun connectionDao(): ConnectionDao
    abstract fun channelDao(): ChannelDao
    abstract fun categoryDao(): CategoryDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
    abstract fun epgDao(): EpgDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun watchHistoryDao(): WatchHistoryDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun appMessageDao(): AppMessageDao
}
