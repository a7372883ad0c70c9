package com.selrario.data.xtream.di

import com.selrario.data.xtream.XtreamRepository
import com.selrario.data.xtream.XtreamRepositoryImpl
import dagger.Binds
import dagger.Module

/**
 * Binds XtreamRepository to XtreamRepositoryImpl for injection.
 */
@Module
abstract class XtreamModule {

    @Binds
    abstract fun bindXtreamRepository(impl: XtreamRepositoryImpl): XtreamRepository
}
