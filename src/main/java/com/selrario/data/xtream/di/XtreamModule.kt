/*
 * Binds the Xtream repository interface to its implementation in Hilt's singleton component.
 */
package com.selrario.data.xtream.di

import com.selrario.data.xtream.XtreamRepository
import com.selrario.data.xtream.XtreamRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class XtreamModule {

    /**
     * Injecting XtreamRepository yields an XtreamRepositoryImpl instance.
     */
    @Binds
    abstract fun bindXtreamRepository(impl: XtreamRepositoryImpl): XtreamRepository
}
