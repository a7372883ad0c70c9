/*
 * Declares the billing panel's HTTP endpoints as Retrofit suspend functions. They cover the
 * profile, lines and their lifecycle actions, packages, bouquets and live connections. Each call
 * takes the X-Api-Key and X-Auth-User headers as arguments, so callers supply credentials on every
 * request rather than through an interceptor. Paths begin with a slash, so Retrofit resolves them
 * from the host root of the base URL and drops any path segment the base URL has.
 */
package com.selrario.core.network

import com.selrario.core.network.dto.BillingLineDto
import com.selrario.core.network.dto.BillingPackageDto
import com.selrario.core.network.dto.BillingProfileDto
import com.selrario.core.network.dto.BouquetDto
import com.selrario.core.network.dto.CreateLineRequest
import com.selrario.core.network.dto.CreateLineResponse
import com.selrario.core.network.dto.FindLineResponse
import com.selrario.core.network.dto.LineIdResponse
import com.selrario.core.network.dto.LiveConnectionDto
import com.selrario.core.network.dto.PaginatedResponse
import com.selrario.core.network.dto.RenewLineRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * NetworkModule builds the implementation from the billing Retrofit, whose Json converter decodes
 * responses and ignores unknown keys.
 */
interface OneStreamApiService {

    // ── Profile ──

    @GET("/ext/profile")
    suspend fun getProfile(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String
    ): BillingProfileDto

    // ── Lines ──

    @GET("/ext/lines")
    suspend fun getLines(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Query("username") username: String? = null
    ): List<BillingLineDto>

    /**
     * Unlike getLines, this wraps results in a page envelope. Omitted arguments request page 1
     * with 50 per page, and a null username drops that query parameter.
     */
    @GET("/ext/lines/index")
    suspend fun getLinesPagedRaw(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 50,
        @Query("username") username: String? = null
    ): PaginatedResponse<BillingLineDto>

    /**
     * Both username and password are non-null and go into the query string.
     */
    @GET("/ext/line/find")
    suspend fun findLine(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Query("username") username: String,
        @Query("password") password: String
    ): FindLineResponse

    /**
     * The request body is serialized to JSON, and renewLine reuses CreateLineResponse as its
     * result.
     */
    @POST("/ext/line/create")
    suspend fun createLine(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Body request: CreateLineRequest
    ): CreateLineResponse

    /**
     * Retrofit places lineId into the path and URL-encodes it.
     */
    @POST("/ext/line/{lineId}/renew")
    suspend fun renewLine(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Path("lineId") lineId: String,
        @Body request: RenewLineRequest
    ): CreateLineResponse

    /**
     * Terminate, disable and enable take no body parameter; the path alone picks the action, and
     * each returns LineIdResponse.
     */
    @POST("/ext/line/{lineId}/terminate")
    suspend fun terminateLine(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Path("lineId") lineId: String
    ): LineIdResponse

    @POST("/ext/line/{lineId}/disable")
    suspend fun disableLine(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Path("lineId") lineId: String
    ): LineIdResponse

    @POST("/ext/line/{lineId}/enable")
    suspend fun enableLine(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Path("lineId") lineId: String
    ): LineIdResponse

    // ── Packages & Bouquets ──

    @GET("/ext/packages")
    suspend fun getPackages(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String
    ): List<BillingPackageDto>

    /**
     * Like getPackages, this takes only the two credential headers.
     */
    @GET("/ext/bouquets")
    suspend fun getBouquets(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String
    ): List<BouquetDto>

    // ── Monitoring ──

    @GET("/ext/live_connections/index")
    suspend fun getLiveConnections(
        @Header("X-Api-Key") apiKey: String,
        @Header("X-Auth-User") authUser: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50,
        @Query("type") type: String = "online"
    ): List<LiveConnectionDto>
}
