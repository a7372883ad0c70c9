/*
 * Extension functions turn billing DTOs from the network layer into the core domain models, each
 * by a single constructor call. Only the profile mapping changes a value; the package, line and
 * live connection mappings pass their fields across as they are.
 */
package com.selrario.core.network.mapper

import com.selrario.core.model.BillingLine
import com.selrario.core.model.BillingPackage
import com.selrario.core.model.BillingProfile
import com.selrario.core.model.LiveConnection
import com.selrario.core.network.dto.BillingLineDto
import com.selrario.core.network.dto.BillingPackageDto
import com.selrario.core.network.dto.BillingProfileDto
import com.selrario.core.network.dto.LiveConnectionDto

fun BillingProfileDto.toDomain(): BillingProfile {
    // The credit balance arrives as text and is parsed here, so "12.5" becomes 12.5, while a blank
    // or non-numeric value such as "n/a" becomes 0.0 instead of throwing.
    return BillingProfile(
        name = name,
        credits = credits.toDoubleOrNull() ?: 0.0,
    )
}

/**
 * Field names match between DTO and model, so any field added to one must be added here by hand.
 */
fun BillingPackageDto.toDomain(): BillingPackage {
    return BillingPackage(
        id = id,
        name = name,
        description = description,
        priceCredits = priceCredits,
        durationHours = durationHours,
        maxConnections = maxConnections,
        packageType = packageType,
        bouquets = bouquets,
    )
}

/**
 * Every field is copied unchanged.
 */
fun BillingLineDto.toDomain(): BillingLine {
    return BillingLine(
        lineId = lineId,
        username = username,
        password = password,
        macAddr = macAddr,
        owner = owner,
        type = type,
        expireAt = expireAt,
        isEnabled = isEnabled,
        isTrial = isTrial,
        packageId = packageId,
        maxConnections = maxConnections,
        resellerNotes = resellerNotes,
    )
}

/**
 * The fields map one to one.
 */
fun LiveConnectionDto.toDomain(): LiveConnection {
    return LiveConnection(
        id = id,
        lineId = lineId,
        country = country,
        lineIp = lineIp,
        stream = stream,
        streamType = streamType,
        username = username,
        status = status,
        city = city,
        server = server,
    )
}
