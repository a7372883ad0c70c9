/*
 * Builds the home screen's state by loading the default connection and then starting one coroutine
 * per section (trending, messages, continue watching, live channels, movies, series). Each section
 * writes its own fields into a single MutableStateFlow of HomeUiState. All section loads hang off
 * one job, so refresh cancels every collector before starting again. A separate loop repeats the
 * trending load every minute for the life of the ViewModel. Featured content is shared: trending
 * replaces it whenever it has items, while channels and movies fill it only when it is still
 * empty. Continue watching names history entries by looking them up in the channels, movies and
 * series already in state.
 */
package com.selrario.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.common.Result
import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AccountStatus
import com.selrario.core.model.ConnectionType
import com.selrario.core.model.ContentType
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.repository.MessageRepository
import com.selrario.data.repository.TrendingRepository
import com.selrario.data.repository.WatchHistoryRepository
import com.selrario.data.xtream.XtreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
    private val trendingRepository: TrendingRepository,
    private val watchHistoryRepository: WatchHistoryRepository,
    private val messageRepository: MessageRepository
) : ViewModel() {

    /**
     * Every loader writes through update, which copies the latest value, so sections running at
     * the same time merge their fields instead of overwriting each other's.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Parent of all section coroutines started by loadContent; it is null until the first load.
     */
    private var loadJob: Job? = null

    /**
     * The first content load fetches trending at once, and the refresh loop's first run comes 60
     * seconds later.
     */
    init {
        loadContent()
        startTrendingRefresh()
    }

    private fun loadContent() {
        // A reload replaces the collectors of the previous one.
        loadJob?.cancel()
        // The children launched below inherit this job, so cancelling it also stops their flow
        // collectors. The job stays active while any of them is still collecting.
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val connection = connectionRepository.getDefault()
            // Without a default connection the load stops here with an error, and no section is
            // loaded.
            if (connection == null) {
                _uiState.update { it.copy(isLoading = false, error = "No hay conexión configurada") }
                return@launch
            }

            // Account status from what the login saved with the connection
            _uiState.update {
                // Account info is built only for XTREAM connections; other types get null. A
                // missing maxConnections counts as 1. daysRemaining truncates toward zero: an
                // expiry 2.5 days ahead gives 2, one 12 hours past gives 0, and a null expiry
                // gives null.
                it.copy(
                    accountInfo = AccountInfo(
                        username = connection.username,
                        status = if (connection.isActive) AccountStatus.ACTIVE else AccountStatus.EXPIRED,
                        expiresAt = connection.expiresAt,
                        isTrial = false,
                        maxConnections = connection.maxConnections ?: 1,
                        activeConnections = 0,
                        createdAt = connection.createdAt,
                    ).takeIf { connection.type == ConnectionType.XTREAM },
                    daysRemaining = connection.expiresAt?.let { (it - System.currentTimeMillis()) / 86_400_000L }?.toInt(),
                )
            }

            // Load trending and content in parallel
            launch { loadTrending() }
            // These child coroutines run side by side, so a slow or never-ending flow in one
            // section does not hold up the others.
            launch { loadMessages(connection.username) }
            launch { loadContinueWatching(connection.id) }
            launch { loadChannels(connection.id) }
            launch { loadMovies(connection.id) }
            launch { loadSeries(connection.id) }
        }
    }

    /**
     * Errors in the message flow are swallowed, which leaves the last collected messages in state.
     */
    private suspend fun loadMessages(username: String) {
        // Clean expired first
        messageRepository.cleanExpired()

        messageRepository.getMessagesForUser(username)
            .catch { }
            .collect { messages ->
                _uiState.update { it.copy(messages = messages) }
            }
    }

    /**
     * This is launched on viewModelScope rather than under loadJob, so a refresh does not cancel a
     * deactivation in progress.
     */
    fun dismissMessage(messageId: Long) {
        viewModelScope.launch {
            // uiState is not touched here; messages changes only through the collector in
            // loadMessages.
            messageRepository.deactivate(messageId)
        }
    }

    /**
     * Each of the three trending calls is applied only on success. A failure leaves that field at
     * its previous value, and the later calls still run.
     */
    private suspend fun loadTrending() {
        val result = trendingRepository.getTrending()
        if (result is Result.Success) {
            val items = result.data
            // The first trending item becomes the featured banner, with an empty backdrop. An
            // empty list keeps whatever was featured before.
            val featured = items.firstOrNull()?.let { top ->
                FeaturedContent(
                    title = top.streamName,
                    description = "${top.viewerCount} personas viendo ahora",
                    backdropUrl = "",
                    viewerCount = top.viewerCount
                )
            }
            _uiState.update {
                it.copy(
                    featuredContent = featured ?: it.featuredContent,
                    trendingNow = items.take(20)
                )
            }
        }

        // At most 15 trending channels are kept, against 20 trending items above.
        val channelResult = trendingRepository.getTrendingChannels()
        if (channelResult is Result.Success) {
            _uiState.update { it.copy(trendingChannels = channelResult.data.take(15)) }
        }

        val countResult = trendingRepository.getActiveViewerCount()
        if (countResult is Result.Success) {
            _uiState.update { it.copy(activeViewers = countResult.data.toInt()) }
        }
    }

    /**
     * Asks for 10 recent history entries. The combine repeats the mapping whenever the history or
     * any of the three lookup lists changes. distinctUntilChanged stops this collector's own
     * continueWatching update, which leaves the triple equal, from starting another pass.
     */
    private suspend fun loadContinueWatching(connectionId: Long) {
        // Progress is kept from 5 up to but not including 96: 4 and 96 are dropped, 95 is kept.
        // Resolved again whenever the channels, movies or series they are looked up in arrive.
        watchHistoryRepository.getRecent(connectionId, 10)
            .combine(_uiState.map { Triple(it.liveChannels, it.recentMovies, it.recentSeries) }.distinctUntilChanged()) { items, _ -> items }
            .catch { }
            .collect { items ->
                val continueItems = items
                    .filter { it.progress >= 5 && it.progress < 96 }
                    .map { item ->
                        val (name, imageUrl) = resolveContentInfo(connectionId, item.contentId, item.contentType)
                        // Names come only from the first 20 channels, movies or series in uiState.
                        // Items not found there get a blank name and are dropped by the filter
                        // below.
                        ContinueWatchingItem(
                            contentId = item.contentId,
                            contentType = item.contentType,
                            name = name,
                            imageUrl = imageUrl,
                            progress = item.progress,
                            resumePosition = item.resumePosition
                        )
                    }
                    .filter { it.name.isNotBlank() }

                _uiState.update { it.copy(continueWatching = continueItems) }
            }
    }

    /**
     * Reads the current uiState snapshot rather than a repository, so the result depends on which
     * sections have already arrived. A miss returns two empty strings.
     */
    private suspend fun resolveContentInfo(connectionId: Long, contentId: Int, contentType: ContentType): Pair<String, String> {
        // Try to find in cached content
        return when (contentType) {
            ContentType.LIVE -> {
                val channel = _uiState.value.liveChannels.find { it.streamId == contentId }
                channel?.name.orEmpty() to channel?.logoUrl.orEmpty()
            }
            ContentType.VOD -> {
                val movie = _uiState.value.recentMovies.find { it.streamId == contentId }
                movie?.name.orEmpty() to movie?.posterUrl.orEmpty()
            }
            ContentType.SERIES -> {
                // Series are matched on seriesId, while channels and movies are matched on
                // streamId.
                val show = _uiState.value.recentSeries.find { it.seriesId == contentId }
                show?.name.orEmpty() to show?.posterUrl.orEmpty()
            }
        }
    }

    /**
     * Channel errors are swallowed. The first channel becomes the banner only if nothing is
     * featured when the list arrives. The update still falls back to the current value in case
     * another section set it in the meantime.
     */
    private suspend fun loadChannels(connectionId: Long) {
        xtreamRepository.getLiveChannels(connectionId)
            .catch { }
            .collect { channels ->
                val featured = if (_uiState.value.featuredContent == null) {
                    channels.firstOrNull()?.let { channel ->
                        FeaturedContent(
                            title = channel.name,
                            description = "Canal en vivo",
                            backdropUrl = channel.logoUrl,
                            streamUrl = channel.streamUrl
                        )
                    }
                } else {
                    null
                }

                _uiState.update {
                    it.copy(
                        featuredContent = featured ?: it.featuredContent,
                        liveChannels = channels.take(20)
                    )
                }
            }
    }

    /**
     * Movies are grouped by genre, with blank genres under one label. Each group keeps up to 20
     * movies, and only the first 5 groups are kept, in the order their genre first appears. For
     * example, 30 Action movies followed by 3 with a blank genre give Action with 20 and Sin
     * categoría with 3. Unlike the other sections, a failure here is shown: loading ends and the
     * exception message goes into error.
     */
    private suspend fun loadMovies(connectionId: Long) {
        xtreamRepository.getVodStreams(connectionId)
            .catch { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
            .collect { movies ->
                val byCategory = movies
                    .groupBy { m -> m.genre.ifBlank { "Sin categoría" } }
                    .mapValues { (_, list) -> list.take(20) }
                    .entries
                    .take(5)
                    .associate { it.key to it.value }
                // Only a movie with a poster can become the banner, and only when nothing is
                // featured yet.
                val featured = if (_uiState.value.featuredContent == null) {
                    movies.firstOrNull { m ->
                        m.posterUrl.isNotBlank()
                    }?.let { movie ->
                        FeaturedContent(
                            title = movie.name,
                            description = movie.plot,
                            backdropUrl = movie.posterUrl,
                            streamId = movie.streamId,
                            genre = movie.genre
                        )
                    }
                } else {
                    null
                }
                // Loading is marked done only when movies arrive or fail, not when other sections do.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        recentMovies = movies.take(20),
                        moviesByCategory = byCategory,
                        featuredContent = featured ?: it.featuredContent
                    )
                }
            }
    }

    /**
     * Series errors are swallowed. The first 20 series are kept both for display and for
     * continue-watching lookups.
     */
    private suspend fun loadSeries(connectionId: Long) {
        xtreamRepository.getSeries(connectionId)
            .catch { }
            .collect { series ->
                _uiState.update {
                    it.copy(recentSeries = series.take(20))
                }
            }
    }

    /**
     * This loop is not tied to loadJob, so refresh neither cancels nor restarts it; it stops only
     * when viewModelScope is cancelled.
     */
    private fun startTrendingRefresh() {
        viewModelScope.launch {
            while (isActive) {
                delay(60_000) // Refresh every minute
                loadTrending()
            }
        }
    }

    /**
     * Cancels all running section collectors and loads everything again from the default
     * connection.
     */
    fun refresh() {
        loadContent()
    }
}
