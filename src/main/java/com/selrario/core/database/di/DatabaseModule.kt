/*
 * Wires the database into Hilt. provideDatabase builds one SelraRioDatabase for the singleton
 * component, and each DAO provider takes that shared instance and returns its DAO. The DAO
 * providers carry no scope, so each injection calls the accessor again, while the database
 * underneath stays the same single instance.
 */
package com.selrario.core.database.di

import android.content.Context
import androidx.room.Room
import com.selrario.core.database.SelraRioDatabase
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * The singleton scope gives every injection site the same database instance instead of opening
     * the file again.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): SelraRioDatabase {
        // Creates or opens selrario.db in the app's database directory. If the stored schema
        // version differs from the declared one and no migration exists,
        // fallbackToDestructiveMigration drops and recreates all tables, losing connections,
        // favourites and history.
        return Room.databaseBuilder(context, SelraRioDatabase::class.java, "selrario.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Each provider depends on the singleton database, so Hilt builds the database first and then
     * takes the DAO from it.
     */
    @Provides fun provideConnectionDao(db: SelraRioDatabase): ConnectionDao = db.connectionDao()
    @Provides fun provideChannelDao(db: SelraRioDatabase): ChannelDao = db.channelDao()
    @Provides fun provideCategoryDao(db: SelraRioDatabase): CategoryDao = db.categoryDao()
    @Provides fun provideMovieDao(db: SelraRioDatabase): MovieDao = db.movieDao()
    @Provides fun provideSeriesDao(db: SelraRioDatabase): SeriesDao = db.seriesDao()
    @Provides fun provideEpgDao(db: SelraRioDatabase): EpgDao = db.epgDao()
    @Provides fun provideFavoriteDao(db: SelraRioDatabase): FavoriteDao = db.favoriteDao()
    @Provides fun provideWatchHistoryDao(db: SelraRioDatabase): WatchHistoryDao = db.watchHistoryDao()
    @Provides fun provideSearchHistoryDao(db: SelraRioDatabase): SearchHistoryDao = db.searchHistoryDao()
    @Provides fun provideAppMessageDao(db: SelraRioDatabase): AppMessageDao = db.appMessageDao()
}
