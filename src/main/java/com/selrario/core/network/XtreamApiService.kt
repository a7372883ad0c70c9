/*
 * Declares the Xtream Codes requests as Retrofit suspend calls. Each takes the full endpoint
 * through @Url and sends username and password as query parameters. Most add an action parameter
 * whose default picks the list to return, and Retrofit parses the JSON reply into the declared DTO
 * type.
 */
package com.selrario.core.network

import com.selrario.core.network.dto.AccountInfoResponse
import com.selrario.core.network.dto.CategoryDto
import com.selrario.core.network.dto.LiveStreamDto
import com.selrario.core.network.dto.SeriesDto
import com.selrario.core.network.dto.SeriesInfoResponse
import com.selrario.core.network.dto.VodStreamDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Xtream Codes player API. url is the full player_api.php address of the server, so one service
 * serves every connection and fallback server.
 */
interface XtreamApiService {

    /**
     * No action parameter: the request carries only the credentials, and the reply is read as the
     * account details.
     */
    @GET
    suspend fun getAccountInfo(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
    ): AccountInfoResponse

    /**
     * Overriding the action default would request a different list while still parsing the reply
     * as categories.
     */
    @GET
    suspend fun getLiveCategories(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_live_categories",
    ): List<CategoryDto>

    @GET
    suspend fun getLiveStreams(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_live_streams",
    ): List<LiveStreamDto>

    @GET
    suspend fun getVodCategories(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_vod_categories",
    ): List<CategoryDto>

    @GET
    suspend fun getVodStreams(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_vod_streams",
    ): List<VodStreamDto>

    @GET
    suspend fun getSeriesCategories(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_series_categories",
    ): List<CategoryDto>

    @GET
    suspend fun getSeries(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_series",
    ): List<SeriesDto>

    /**
     * The only call with an item id: series_id selects the series whose details are returned.
     */
    @GET
    suspend fun getSeriesInfo(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: Int,
        @Query("action") action: String = "get_series_info",
    ): SeriesInfoResponse
}
