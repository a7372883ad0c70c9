/*
 * Logs into Xtream-style panels, copies their live, movie and series catalogs and an XMLTV guide
 * into local tables, and returns the stored rows as domain-model flows. The read methods only map
 * DAO flows. The sync methods fetch remote data, delete the existing rows for the connection and
 * type, then insert the new ones. Xtream syncs go through withFallback, which tries each server
 * URL in turn. M3U lists and guides are downloaded through fetch on the IO dispatcher. Login and
 * sync methods return errors as Result.Error instead of throwing them.
 */
package com.selrario.data.xtream

import com.selrario.core.common.Result
import com.selrario.core.database.dao.CategoryDao
import com.selrario.core.database.dao.ChannelDao
import com.selrario.core.database.dao.EpgDao
import com.selrario.core.database.dao.MovieDao
import com.selrario.core.database.dao.SeriesDao
import com.selrario.core.database.mapper.toEntity
import com.selrario.core.database.mapper.toDomain
import com.selrario.core.model.AccountInfo
import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.Connection
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.core.network.XtreamApiService
import com.selrario.core.network.mapper.toDomain
import com.selrario.data.epg.XmltvParser
import com.selrario.data.m3u.M3uParser
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class XtreamRepositoryImpl @Inject constructor(
    private val api: XtreamApiService,
    private val channelDao: ChannelDao,
    private val categoryDao: CategoryDao,
    private val movieDao: MovieDao,
    private val seriesDao: SeriesDao,
    private val epgDao: EpgDao,
    private val okHttpClient: OkHttpClient
) : XtreamRepository {

    override suspend fun login(serverUrl: String, username: String, password: String): Result<AccountInfo> {
        return try {
            val apiUrl = buildApiUrl(serverUrl)
            val response = api.getAccountInfo(apiUrl, username, password)
            Result.Success(response.userInfo.toDomain())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun loginWithFallback(
        serverUrls: List<String>,
        username: String,
        password: String
    ): Pair<Result<AccountInfo>, String> {
        // Returns the first URL whose account request succeeds, paired with its result. If every
        // URL fails, it returns the last error with the first URL. An empty list gives the generic
        // error with an empty string.
        var lastError: Exception? = null
        for (url in serverUrls) {
            try {
                val apiUrl = buildApiUrl(url)
                val response = api.getAccountInfo(apiUrl, username, password)
                return Result.Success(response.userInfo.toDomain()) to url
            } catch (e: Exception) {
                lastError = e
            }
        }
        return Result.Error(lastError ?: Exception("No hay servidores disponibles")) to (serverUrls.firstOrNull() ?: "")
    }

    // === Live TV ===

    override fun getLiveCategories(connectionId: Long): Flow<List<Category>> {
        // "LIVE" is the same type key that syncLiveData clears with deleteByType.
        return categoryDao.getByType(connectionId, "LIVE").map { list ->
            list.map { it.toDomain() }
        }
    }

    override fun getLiveChannels(connectionId: Long): Flow<List<Channel>> {
        // Both syncLiveData and syncM3uData write to this table, so it returns channels from
        // either kind of connection.
        return channelDao.getByConnection(connectionId).map { list ->
            list.map { it.toDomain() }
        }
    }

    // === Movies ===

    override fun getVodCategories(connectionId: Long): Flow<List<Category>> {
        return categoryDao.getByType(connectionId, "VOD").map { list ->
            list.map { it.toDomain() }
        }
    }

    override fun getVodStreams(connectionId: Long): Flow<List<Movie>> {
        return movieDao.getByConnection(connectionId).map { list ->
            list.map { it.toDomain() }
        }
    }

    // === Series ===

    override fun getSeriesCategories(connectionId: Long): Flow<List<Category>> {
        return categoryDao.getByType(connectionId, "SERIES").map { list ->
            list.map { it.toDomain() }
        }
    }

    override fun getSeries(connectionId: Long): Flow<List<Series>> {
        return seriesDao.getByConnection(connectionId).map { list ->
            list.map { it.toDomain() }
        }
    }

    // === Sync ===

    override suspend fun syncLiveData(connection: Connection): Result<Unit> {
        // Categories are deleted only after their fetch succeeds, so a failed request keeps the
        // old rows. If a later step fails, the next URL repeats the whole block.
        // Delete-then-insert keeps the rows from being duplicated.
        return connection.withFallback { baseUrl, apiUrl ->
            // Categories
            val categories = api.getLiveCategories(apiUrl, connection.username, connection.password)
            categoryDao.deleteByType(connection.id, "LIVE")
            categoryDao.insertAll(categories.map { it.toDomain(ContentType.LIVE, connection.id).toEntity() })

            // Channels
            val streams = api.getLiveStreams(apiUrl, connection.username, connection.password)
            channelDao.deleteByConnection(connection.id)
            channelDao.insertAll(streams.map { it.toDomain(baseUrl, connection.username, connection.password, connection.id).toEntity() })

            // Guide: the connection's own EPG URL, else the panel's XMLTV export
            syncEpg(connection.epgUrl.ifBlank { "$baseUrl/xmltv.php?username=${connection.username}&password=${connection.password}" })
        }
    }

    override suspend fun syncM3uData(connection: Connection): Result<Unit> = try {
        // serverUrl holds the list's URL; its channels are numbered in list order
        val result = fetch(connection.serverUrl) { M3uParser().parse(it) }
        channelDao.deleteByConnection(connection.id)
        // Each parsed channel gets this connection's id before storage.
        channelDao.insertAll(result.channels.map { it.copy(connectionId = connection.id).toEntity() })
        // The connection's own guide URL comes first, then the one declared by the list. The guide
        // is skipped when both are blank.
        connection.epgUrl.ifBlank { result.epgUrl }.takeIf { it.isNotBlank() }?.let { syncEpg(it) }
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun syncVodData(connection: Connection): Result<Unit> {
        return connection.withFallback { baseUrl, apiUrl ->
            // Categories
            val categories = api.getVodCategories(apiUrl, connection.username, connection.password)
            categoryDao.deleteByType(connection.id, "VOD")
            categoryDao.insertAll(categories.map { it.toDomain(ContentType.VOD, connection.id).toEntity() })

            // Movies
            val streams = api.getVodStreams(apiUrl, connection.username, connection.password)
            movieDao.deleteByConnection(connection.id)
            movieDao.insertAll(streams.map { it.toDomain(baseUrl, connection.username, connection.password, connection.id).toEntity() })
        }
    }

    override suspend fun syncSeriesData(connection: Connection): Result<Unit> {
        // Series rows need no base URL, so only the API URL is used.
        return connection.withFallback { _, apiUrl ->
            // Categories
            val categories = api.getSeriesCategories(apiUrl, connection.username, connection.password)
            categoryDao.deleteByType(connection.id, "SERIES")
            categoryDao.insertAll(categories.map { it.toDomain(ContentType.SERIES, connection.id).toEntity() })

            // Series
            val seriesList = api.getSeries(apiUrl, connection.username, connection.password)
            seriesDao.deleteByConnection(connection.id)
            seriesDao.insertAll(seriesList.map { it.toDomain(connection.id).toEntity() })
        }
    }

    // === Helpers ===

    private suspend fun Connection.withFallback(
        action: suspend (baseUrl: String, apiUrl: String) -> Unit
    ): Result<Unit> {
        var lastError: Exception? = null
        // Returns Success as soon as one URL's action finishes without throwing. Rows written by a
        // failed attempt stay until the next attempt deletes them.
        for (url in allServerUrls()) {
            try {
                // Trailing slashes are stripped so "$baseUrl/xmltv.php" and similar paths get
                // exactly one separator.
                val baseUrl = url.trimEnd('/')
                val apiUrl = buildApiUrl(url)
                action(baseUrl, apiUrl)
                return Result.Success(Unit)
            } catch (e: Exception) {
                lastError = e
            }
        }
        return Result.Error(lastError ?: Exception("No hay servidores disponibles"))
    }

    private suspend fun syncEpg(url: String) {
        val programs = fetch(url) { XmltvParser().parse(it) }
        // This clears the guide for every connection, not just the one being synced. The delete
        // runs only after the download and parse have returned.
        epgDao.deleteAll()
        epgDao.insertAll(programs.map { it.toEntity() })
    }

    /**
     * The blocking execute runs on Dispatchers.IO. The use block closes the response when read
     * returns, so read must consume the stream and not hand it back.
     */
    private suspend fun <T> fetch(url: String, read: (InputStream) -> T): T = withContext(Dispatchers.IO) {
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code} for $url")
            read(response.body!!.byteStream())
        }
    }

    private fun buildApiUrl(serverUrl: String): String {
        val base = serverUrl.trimEnd('/')
        return if (base.endsWith("player_api.php")) base else "$base/player_api.php"
    }
}
