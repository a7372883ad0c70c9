/*
 * Hilt module installed in the singleton component that binds BillingRepositoryImpl to
 * BillingRepository and BillingCredentialsProvider to BillingCredentials, so injecting either
 * interface yields that implementation.
 */
package com.selrario.data.billing.di

import com.selrario.core.common.BillingCredentials
import com.selrario.data.billing.BillingCredentialsProvider
import com.selrario.data.billing.BillingRepository
import com.selrario.data.billing.BillingRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class BillingModule {

    @Binds
    abstract fun bindBillingRepository(impl: BillingRepositoryImpl): BillingRepository

    @Binds
    abstract fun bindBillingCredentials(impl: BillingCredentialsProvider): BillingCredentials
}
