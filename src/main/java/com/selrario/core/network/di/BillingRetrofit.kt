/*
 * Qualifier that separates the billing Retrofit from the unqualified default one.
 */
package com.selrario.core.network.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class BillingRetrofit
