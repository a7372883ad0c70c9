/*
 * Wraps a remote billing API as a repository whose methods each return a Result instead of
 * throwing. Every method makes one call on the API service, passing the current API key and auth
 * user from the credentials provider, then maps the response DTOs to domain models or pulls out a
 * line id. Any Exception raised by the call or the mapping becomes Result.Error. The methods share
 * no state, so they need no call order.
 */
package com.selrario.data.billing

import com.selrario.core.common.Result
import com.selrario.core.model.BillingLine
import com.selrario.core.model.BillingPackage
import com.selrario.core.model.BillingProfile
import com.selrario.core.model.LiveConnection
import com.selrario.core.network.OneStreamApiService
import com.selrario.core.network.dto.CreateLineRequest
import com.selrario.core.network.dto.RenewLineRequest
import com.selrario.core.network.mapper.toDomain
import javax.inject.Inject

class BillingRepositoryImpl @Inject constructor(
    private val api: OneStreamApiService,
    private val credentialsProvider: BillingCredentialsProvider,
) : BillingRepository {

    /**
     * These getters re-read the provider on each access. Every request therefore carries the
     * credentials current at call time, not values captured at construction.
     */
    private val apiKey: String get() = credentialsProvider.apiKey
    private val authUser: String get() = credentialsProvider.authUser

    /**
     * This try-as-expression pattern repeats in every method: the value of the try block is
     * Success, and the value of the catch block is Error.
     */
    override suspend fun getProfile(): Result<BillingProfile> = try {
        val dto = api.getProfile(apiKey, authUser)
        Result.Success(dto.toDomain())
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getPackages(): Result<List<BillingPackage>> = try {
        val dtos = api.getPackages(apiKey, authUser)
        // The mapping keeps the API's order. An empty response gives Success with an empty list,
        // not an Error.
        Result.Success(dtos.map { it.toDomain() })
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getLines(): Result<List<BillingLine>> = try {
        val dtos = api.getLines(apiKey, authUser)
        Result.Success(dtos.map { it.toDomain() })
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun findLine(username: String, password: String): Result<String> = try {
        val response = api.findLine(apiKey, authUser, username, password)
        // Only the line id reaches the caller; the rest of the response is dropped.
        Result.Success(response.lineId)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun createLine(
        packageId: Int,
        username: String?,
        password: String?,
        resellerNotes: String?,
    ): Result<String> = try {
        // Null username and password pass through as null, but a null resellerNotes becomes an
        // empty string.
        val request = CreateLineRequest(
            packageId = packageId,
            username = username,
            password = password,
            resellerNotes = resellerNotes ?: "",
            rid = "ahora_${System.currentTimeMillis()}",
        )
        val response = api.createLine(apiKey, authUser, request)
        Result.Success(response.lineId)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun renewLine(lineId: String, packageId: Int?): Result<String> = try {
        // A null packageId is passed through unchanged.
        val request = RenewLineRequest(
            packageId = packageId,
            sourceTransactionId = "ahora_renew_${System.currentTimeMillis()}",
        )
        val response = api.renewLine(apiKey, authUser, lineId, request)
        Result.Success(response.lineId)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun enableLine(lineId: String): Result<Unit> = try {
        // The response is ignored, so Success only means the call returned without throwing.
        api.enableLine(apiKey, authUser, lineId)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun disableLine(lineId: String): Result<Unit> = try {
        api.disableLine(apiKey, authUser, lineId)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun terminateLine(lineId: String): Result<Unit> = try {
        api.terminateLine(apiKey, authUser, lineId)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getLiveConnections(type: String): Result<List<LiveConnection>> = try {
        // Paging arguments keep their defaults; only the connection type is passed.
        val dtos = api.getLiveConnections(apiKey, authUser, type = type)
        Result.Success(dtos.map { it.toDomain() })
    } catch (e: Exception) {
        Result.Error(e)
    }
}
