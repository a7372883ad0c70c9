/*
 * Tells Hilt which class to supply for each of four repository interfaces, in the singleton
 * component, so they can be injected from application scope.
 */
package com.selrario.data.repository.di

import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.repository.ConnectionRepositoryImpl
import com.selrario.data.repository.MessageRepository
import com.selrario.data.repository.MessageRepositoryImpl
import com.selrario.data.repository.TrendingRepository
import com.selrario.data.repository.TrendingRepositoryImpl
import com.selrario.data.repository.WatchHistoryRepository
import com.selrario.data.repository.WatchHistoryRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    abstract fun bindTrendingRepository(impl: TrendingRepositoryImpl): TrendingRepository

    @Binds
    abstract fun bindWatchHistoryRepository(impl: WatchHistoryRepositoryImpl): WatchHistoryRepository

    @Binds
    abstract fun bindConnectionRepository(impl: ConnectionRepositoryImpl): ConnectionRepository

    @Binds
    abstract fun bindMessageRepository(impl: MessageRepositoryImpl): MessageRepository
}
