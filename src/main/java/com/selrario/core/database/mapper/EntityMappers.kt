package com.selrario.core.database.mapper

import com.selrario.core.database.entity.AppMessageEntity
import com.selrario.core.database.entity.CategoryEntity
import com.selrario.core.database.entity.ChannelEntity
import com.selrario.core.database.entity.ConnectionEntity
import com.selrario.core.database.entity.EpgProgramEntity
import com.selrario.core.database.entity.MovieEntity
import com.selrario.core.database.entity.SeriesEntity
import com.selrario.core.model.AppMessage
import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.Connection
import com.selrario.core.model.ConnectionType
import com.selrario.core.model.ContentType
import com.selrario.core.model.EpgProgram
import com.selrario.core.model.MessagePriority
import com.selrario.core.model.MessageType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series

// ── Connection ────────────────────────────────────────────────────────────────

fun ConnectionEntity.toDomain(): Connection = Connection(
    id = id,
    name = name,
    type = ConnectionType.valueOf(type),
    serverUrl = serverUrl,
    username = username,
    password = password,
    epgUrl = epgUrl,
    isDefault = isDefault,
    isActive = isActive,
    expiresAt = expiresAt,
    maxConnections = maxConnections,
    createdAt = createdAt,
    backupUrls = if (backupUrls.isBlank()) emptyList() else backupUrls.split("|")
)

fun Connection.toEntity(): ConnectionEntity = ConnectionEntity(
    id = id,
    name = name,
    type = type.name,
    serverUrl = serverUrl,
    username = username,
    password = password,
    epgUrl = epgUrl,
    isDefault = isDefault,
    isActive = isActive,
    expiresAt = expiresAt,
    maxConnections = maxConnections,
    createdAt = createdAt,
    backupUrls = backupUrls.joinToString("|")
)

// ── Channel ───────────────────────────────────────────────────────────────────

fun ChannelEntity.toDomain(): Channel = Channel(
    id = id,
    streamId = streamId,
    name = name,
    logoUrl = logoUrl,
    groupTitle = groupTitle,
    categoryId = categoryId,
    streamUrl = streamUrl,
    epgChannelId = epgChannelId,
    channelNumber = channelNumber,
    connectionId = connectionId
)

/**
 * Copies every field with no conversion, so a Channel and its ChannelEntity carry the same values
 * in both directions.
 */
fun Channel.toEntity(): ChannelEntity = ChannelEntity(
    id = id,
    streamId = streamId,
    name = name,
    logoUrl = logoUrl,
    groupTitle = groupTitle,
    categoryId = categoryId,
    streamUrl = streamUrl,
    epgChannelId = epgChannelId,
    channelNumber = channelNumber,
    connectionId = connectionId
)

// ── Category ──────────────────────────────────────────────────────────────────

fun CategoryEntity.toDomain(): Category = Category(
    id = id,
    name = name,
    contentType = ContentType.valueOf(contentType),
    connectionId = connectionId
)

fun Category.toEntity(): CategoryEntity = CategoryEntity(
    id = id,
    name = name,
    contentType = contentType.name,
    connectionId = connectionId
)

// ── Movie ─────────────────────────────────────────────────────────────────────

fun MovieEntity.toDomain(): Movie = Movie(
    id = id,
    streamId = streamId,
    name = name,
    posterUrl = posterUrl,
    backdropUrl = backdropUrl,
    plot = plot,
    genre = genre,
    releaseDate = releaseDate,
    duration = duration,
    rating = rating,
    categoryId = categoryId,
    streamUrl = streamUrl,
    containerExtension = containerExtension,
    connectionId = connectionId
)

fun Movie.toEntity(): MovieEntity = MovieEntity(
    id = id,
    streamId = streamId,
    name = name,
    posterUrl = posterUrl,
    backdropUrl = backdropUrl,
    plot = plot,
    genre = genre,
    releaseDate = releaseDate,
    duration = duration,
    rating = rating,
    categoryId = categoryId,
    streamUrl = streamUrl,
    containerExtension = containerExtension,
    connectionId = connectionId
)

// ── Series ────────────────────────────────────────────────────────────────────

fun SeriesEntity.toDomain(): Series = Series(
    id = id,
    seriesId = seriesId,
    name = name,
    posterUrl = posterUrl,
    backdropUrl = backdropUrl,
    plot = plot,
    genre = genre,
    releaseDate = releaseDate,
    rating = rating,
    categoryId = categoryId,
    seasonsCount = seasonsCount,
    connectionId = connectionId
)

fun Series.toEntity(): SeriesEntity = SeriesEntity(
    id = id,
    seriesId = seriesId,
    name = name,
    posterUrl = posterUrl,
    backdropUrl = backdropUrl,
    plot = plot,
    genre = genre,
    releaseDate = releaseDate,
    rating = rating,
    categoryId = categoryId,
    seasonsCount = seasonsCount,
    connectionId = connectionId
)

// ── EpgProgram ────────────────────────────────────────────────────────────────

fun EpgProgramEntity.toDomain(): EpgProgram = EpgProgram(
    id = id,
    channelId = channelId,
    title = title,
    description = description,
    startTime = startTime,
    endTime = endTime,
    category = category,
    iconUrl = iconUrl
)

/**
 * Copies startTime and endTime as they are, with no unit or time zone conversion. The stored
 * values therefore use whatever form the domain model holds.
 */
fun EpgProgram.toEntity(): EpgProgramEntity = EpgProgramEntity(
    id = id,
    channelId = channelId,
    title = title,
    description = description,
    startTime = startTime,
    endTime = endTime,
    category = category,
    iconUrl = iconUrl
)

// ── AppMessage ────────────────────────────────────────────────────────────────

fun AppMessageEntity.toDomain(): AppMessage = AppMessage(
    id = id,
    title = title,
    body = body,
    type = MessageType.valueOf(type),
    targetUsername = targetUsername,
    imageUrl = imageUrl,
    actionUrl = actionUrl,
    isActive = isActive,
    priority = MessagePriority.valueOf(priority),
    createdAt = createdAt,
    expiresAt = expiresAt
)

fun AppMessage.toEntity(): AppMessageEntity = AppMessageEntity(
    id = id,
    title = title,
    body = body,
    type = type.name,
    targetUsername = targetUsername,
    imageUrl = imageUrl,
    actionUrl = actionUrl,
    isActive = isActive,
    priority = priority.name,
    createdAt = createdAt,
    expiresAt = expiresAt
)
