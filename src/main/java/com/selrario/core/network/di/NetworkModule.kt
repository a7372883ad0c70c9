package com.selrario.core.network.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.selrario.core.common.BillingCredentials
import com.selrario.core.network.OneStreamApiService
import com.selrario.core.network.XtreamApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Módulo Dagger que provee las dependencias de red:
 * OkHttp + Retrofit con kotlinx.serialization.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Ignorar campos desconocidos del JSON
        ignoreUnknownKeys = true
        // Accepts malformed JSON such as unquoted strings, which strict mode rejects.
        isLenient = true
        // Nulos o valores de enum desconocidos toman el valor por defecto de la propiedad
        coerceInputValues = true
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BASIC logs method, URL, status and size but no headers, so key headers stay out of
            // logs.
            level = HttpLoggingInterceptor.Level.BASIC
        }
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        json: Json
    ): Retrofit {
        // Retrofit will not build without a base URL; relative paths resolve against localhost.
        return Retrofit.Builder()
            .baseUrl("http://localhost/") // requerido por Retrofit
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    @Provides
    @Singleton
    fun provideXtreamApiService(retrofit: Retrofit): XtreamApiService =
        retrofit.create(XtreamApiService::class.java)

    /**
     * Retrofit específico para la API de facturación.
     * Base URL fijada; el interceptor fija un User-Agent de navegador y Content-Type JSON.
     */
    @Provides
    @Singleton
    @BillingRetrofit
    fun provideBillingRetrofit(json: Json, credentials: BillingCredentials): Retrofit {
        // header() replaces any existing value instead of adding a duplicate. Every billing
        // request gets these values.
        val browserLikeInterceptor = Interceptor { chain ->
            val req = chain.request().newBuilder()
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                .header("Content-Type", "application/json")
                .build()
            chain.proceed(req)
        }
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        // Separate client, so these headers never reach requests made through provideRetrofit.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(browserLikeInterceptor)
            .addInterceptor(logging)
            .build()
        // This base URL is host-only. Endpoint paths start with "/", so they resolve from the
        // root.
        return Retrofit.Builder()
            // The billing URL setting, read when the app first calls the billing panel.
            .baseUrl(credentials.billingUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    @Provides
    @Singleton
    fun provideOneStreamApiService(
        @BillingRetrofit retrofit: Retrofit
    ): OneStreamApiService =
        retrofit.create(OneStreamApiService::class.java)
}
