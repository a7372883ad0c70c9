package com.selrario.data.repository

import com.selrario.core.common.Result
import com.selrario.core.model.TrendingItem

/**
 * Every call is suspending and returns its payload wrapped in Result, which the caller must
 * unwrap.
 */
interface TrendingRepository {
    /** Devuelve los ítems en tendencia. */
    suspend fun getTrending(): Result<List<TrendingItem>>
    /** Devuelve los canales TV en tendencia. */
    suspend fun getTrendingChannels(): Result<List<TrendingItem>>
    /** Devuelve las películas/series en tendencia del catálogo VOD. */
    suspend fun getTrendingVod(): Result<List<TrendingItem>>
    /** Conteo de viewers activos. */
    suspend fun getActiveViewerCount(): Result<Int>
}
