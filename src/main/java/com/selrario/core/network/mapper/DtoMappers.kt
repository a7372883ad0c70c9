/*
 * Extension functions convert account, category, channel, movie, series, season and episode DTOs
 * into domain models. Numbers that arrive as strings are parsed with the toXOrNull functions and
 * fall back to defaults instead of throwing, and missing text becomes an empty string. The stream
 * mappers take a base URL, username and password from the caller and build playback URLs from
 * them. A connectionId passed in tags each category, channel, movie and series with the connection
 * it was loaded from.
 */
package com.selrario.core.network.mapper

import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AccountStatus
import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Episode
import com.selrario.core.model.Movie
import com.selrario.core.model.Season
import com.selrario.core.model.Series
import com.selrario.core.network.dto.CategoryDto
import com.selrario.core.network.dto.EpisodeDto
import com.selrario.core.network.dto.LiveStreamDto
import com.selrario.core.network.dto.SeasonDto
import com.selrario.core.network.dto.SeriesDto
import com.selrario.core.network.dto.UserInfoDto
import com.selrario.core.network.dto.VodStreamDto

/**
 * Status must match exactly, so "active" or any unknown value maps to DISABLED. Expiry and
 * creation times are seconds multiplied into millis (60 becomes 60000). A missing or bad expiry
 * gives null but a bad creation time gives 0. Only "1" counts as a trial, and unparsable
 * connection counts default to 1 allowed and 0 active.
 */
fun UserInfoDto.toDomain(): AccountInfo = AccountInfo(
    username = username,
    status = when (status) {
        "Active" -> AccountStatus.ACTIVE
        "Expired" -> AccountStatus.EXPIRED
        "Disabled" -> AccountStatus.DISABLED
        "Banned" -> AccountStatus.BANNED
        else -> AccountStatus.DISABLED
    },
    expiresAt = expDate?.toLongOrNull()?.let { it * 1000 }, // Convert Unix → millis
    isTrial = isTrial == "1",
    maxConnections = maxConnections.toIntOrNull() ?: 1,
    activeConnections = activeConnections.toIntOrNull() ?: 0,
    createdAt = createdAt.toLongOrNull()?.let { it * 1000 } ?: 0L,
)

/**
 * A non-numeric category id becomes 0, so several bad ids would all share category 0.
 */
fun CategoryDto.toDomain(contentType: ContentType, connectionId: Long): Category = Category(
    id = categoryId.toIntOrNull() ?: 0,
    name = categoryName,
    contentType = contentType,
    connectionId = connectionId,
)

/**
 * The live URL has no path prefix and no extension: stream 42 gives "<base>/<user>/<pass>/42". A
 * null EPG id becomes "".
 */
fun LiveStreamDto.toDomain(baseUrl: String, username: String, password: String, connectionId: Long): Channel = Channel(
    streamId = streamId,
    name = name,
    logoUrl = streamIcon,
    categoryId = categoryId.toIntOrNull() ?: 0,
    streamUrl = "$baseUrl/$username/$password/$streamId",
    epgChannelId = epgChannelId ?: "",
    channelNumber = num,
    connectionId = connectionId,
)

/**
 * Movie URLs add a "movie" segment and the container extension, so stream 7 with "mkv" gives
 * "<base>/movie/<user>/<pass>/7.mkv". A null or non-numeric rating becomes 0.0.
 */
fun VodStreamDto.toDomain(baseUrl: String, username: String, password: String, connectionId: Long): Movie = Movie(
    streamId = streamId,
    name = name,
    posterUrl = streamIcon,
    plot = plot ?: "",
    genre = genre ?: "",
    releaseDate = releaseDate ?: "",
    duration = duration ?: "",
    rating = rating?.toDoubleOrNull() ?: 0.0,
    categoryId = categoryId.toIntOrNull() ?: 0,
    streamUrl = "$baseUrl/movie/$username/$password/$streamId.$containerExtension",
    containerExtension = containerExtension,
    connectionId = connectionId,
)

/**
 * Only the first backdrop is kept; a null or empty list yields "".
 */
fun SeriesDto.toDomain(connectionId: Long): Series = Series(
    seriesId = seriesId,
    name = name,
    posterUrl = cover,
    backdropUrl = backdropPath?.firstOrNull() ?: "",
    plot = plot ?: "",
    genre = genre ?: "",
    releaseDate = releaseDate ?: "",
    rating = rating.toDoubleOrNull() ?: 0.0,
    categoryId = categoryId.toIntOrNull() ?: 0,
    connectionId = connectionId,
)

/**
 * A missing episode count becomes 0.
 */
fun SeasonDto.toDomain(): Season = Season(
    seasonNumber = seasonNumber,
    name = name,
    episodeCount = episodeCount ?: 0,
    cover = cover,
)

/**
 * Duration is whole minutes by integer division, so 5430 seconds gives "90m", and missing info
 * gives "0m". The URL uses the raw id string, while the model id falls back to 0 if that string is
 * not numeric.
 */
fun EpisodeDto.toDomain(seasonNumber: Int, seriesId: Int, baseUrl: String, username: String, password: String): Episode {
    return Episode(
        id = id.toIntOrNull() ?: 0,
        episodeNumber = episodeNum,
        title = title,
        plot = info?.plot ?: "",
        duration = "${(info?.durationSecs ?: 0) / 60}m",
        posterUrl = info?.movieImage ?: "",
        streamUrl = "$baseUrl/series/$username/$password/$id.$containerExtension",
        seasonNumber = seasonNumber,
        seriesId = seriesId,
        containerExtension = containerExtension,
    )
}
