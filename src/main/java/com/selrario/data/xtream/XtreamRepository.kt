package com.selrario.data.xtream

import com.selrario.core.common.Result
import com.selrario.core.model.AccountInfo
import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.Connection
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import kotlinx.coroutines.flow.Flow

/**
 * Sync calls take a whole Connection and report failure through Result, while reads are keyed only
 * by connection id and return Flows.
 */
interface XtreamRepository {

    /**
     * Login against a single Xtream server.
     */
    suspend fun login(serverUrl: String, username: String, password: String): Result<AccountInfo>

    /**
     * Login trying multiple server URLs (fallback chain).
     * Returns the login result paired with a server URL.
     */
    suspend fun loginWithFallback(
        serverUrls: List<String>,
        username: String,
        password: String,
    ): Pair<Result<AccountInfo>, String>

    // --- Live TV ---
    suspend fun syncLiveData(connection: Connection): Result<Unit>
    fun getLiveCategories(connectionId: Long): Flow<List<Category>>
    fun getLiveChannels(connectionId: Long): Flow<List<Channel>>

    // --- VOD ---
    suspend fun syncVodData(connection: Connection): Result<Unit>
    fun getVodCategories(connectionId: Long): Flow<List<Category>>
    fun getVodStreams(connectionId: Long): Flow<List<Movie>>

    // --- Series ---
    suspend fun syncSeriesData(connection: Connection): Result<Unit>
    fun getSeriesCategories(connectionId: Long): Flow<List<Category>>
    fun getSeries(connectionId: Long): Flow<List<Series>>

    /** Loads an M3U connection's list (its serverUrl) into its channels, and the list's guide. */
    suspend fun syncM3uData(connection: Connection): Result<Unit>
}
