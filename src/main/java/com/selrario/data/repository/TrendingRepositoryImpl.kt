/*
 * Builds popularity lists and an active-viewer total from the server's online connections. Each
 * public method first checks that credentials are configured, returning an empty list or zero if
 * not, then fetches connections, optionally filters them by stream type and ranks them in one
 * shared step. Any exception on the way becomes Result.Error instead of propagating.
 */
package com.selrario.data.repository

import com.selrario.core.common.BillingCredentials
import com.selrario.core.common.Result
import com.selrario.core.common.ViewerInflator
import com.selrario.core.model.TrendingItem
import com.selrario.core.network.OneStreamApiService
import com.selrario.core.network.dto.LiveConnectionDto
import javax.inject.Inject

class TrendingRepositoryImpl @Inject constructor(
    private val api: OneStreamApiService,
    private val credentials: BillingCredentials
) : TrendingRepository {

    /**
     * Read by every ViewerInflator call; the code here sets it only from DEFAULT_SUBSCRIBERS.
     */
    private var cachedTotalSubscribers = DEFAULT_SUBSCRIBERS

    override suspend fun getTrending(): Result<List<TrendingItem>> = try {
        if (!credentials.isConfigured) {
            Result.Success(emptyList())
        } else {
            // Only getTrending makes this profile call; the channel and VOD lists skip it.
            refreshSubscriberCount()
            val connections = fetchOnlineConnections()
            Result.Success(aggregateAndInflate(connections))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getTrendingChannels(): Result<List<TrendingItem>> = try {
        if (!credentials.isConfigured) {
            Result.Success(emptyList())
        } else {
            val connections = fetchOnlineConnections()
            val channels = connections.filter { it.streamType in listOf("stream", "channel", "radio") }
            Result.Success(aggregateAndInflate(channels))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getTrendingVod(): Result<List<TrendingItem>> = try {
        if (!credentials.isConfigured) {
            Result.Success(emptyList())
        } else {
            val connections = fetchOnlineConnections()
            // A connection whose type is in neither filter list is left out of both the channel
            // and VOD results, but getTrending still counts it.
            val vod = connections.filter { it.streamType in listOf("movie", "episode") }
            Result.Success(aggregateAndInflate(vod))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getActiveViewerCount(): Result<Int> = try {
        if (!credentials.isConfigured) Result.Success(0)
        else {
            val connections = fetchOnlineConnections()
            // The total uses the raw connection count across all types, not per-stream groups.
            val inflated = ViewerInflator.inflateTotal(connections.size, cachedTotalSubscribers)
            Result.Success(inflated)
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    private suspend fun fetchOnlineConnections(): List<LiveConnectionDto> =
        api.getLiveConnections(credentials.apiKey, credentials.authUser, type = "online")

    private suspend fun refreshSubscriberCount() {
        // Failures are ignored; the cached subscriber count stays as it is
        try {
            api.getProfile(credentials.apiKey, credentials.authUser)
        } catch (_: Exception) {}
    }

    /**
     * Three connections to stream "a" and one to "b" give raw counts of 3 and 1, and the first
     * connection in each group supplies its type. Sorting by count then gives "a" rank 1 and "b"
     * rank 2, and that rank goes to ViewerInflator.inflate. Empty input gives an empty list.
     */
    private fun aggregateAndInflate(connections: List<LiveConnectionDto>): List<TrendingItem> {
        return connections
            .groupBy { it.stream }
            .map { (stream, viewers) ->
                TrendingItem(
                    streamId = stream,
                    streamName = stream,
                    streamType = viewers.first().streamType,
                    viewerCount = viewers.size
                )
            }
            .sortedByDescending { it.viewerCount }
            .mapIndexed { i, item ->
                item.copy(
                    viewerCount = ViewerInflator.inflate(item.viewerCount, cachedTotalSubscribers, item.streamId, i + 1)
                )
            }
    }

    companion object {
        private const val DEFAULT_SUBSCRIBERS = 1600
    }
}
