/*
 * Contract for the billing operations: profile, packages, line management and live connections.
 * Every call suspends and returns its outcome wrapped in Result rather than throwing.
 */
package com.selrario.data.billing

import com.selrario.core.common.Result
import com.selrario.core.model.BillingLine
import com.selrario.core.model.BillingPackage
import com.selrario.core.model.BillingProfile
import com.selrario.core.model.LiveConnection

interface BillingRepository {
    suspend fun getProfile(): Result<BillingProfile>
    suspend fun getPackages(): Result<List<BillingPackage>>
    
    suspend fun getLines(): Result<List<BillingLine>>
    /**
     * By default username and password are null and resellerNotes is "", so a caller can pass just
     * packageId.
     */
    suspend fun createLine(packageId: Int, username: String? = null, password: String? = null, resellerNotes: String? = ""): Result<String>
    suspend fun enableLine(lineId: String): Result<Unit>
    suspend fun disableLine(lineId: String): Result<Unit>
    suspend fun findLine(username: String, password: String): Result<String>
    /**
     * packageId is optional and defaults to null.
     */
    suspend fun renewLine(lineId: String, packageId: Int? = null): Result<String>
    suspend fun terminateLine(lineId: String): Result<Unit>
    
    /**
     * type defaults to "online" when no value is given.
     */
    suspend fun getLiveConnections(type: String = "online"): Result<List<LiveConnection>>
}
