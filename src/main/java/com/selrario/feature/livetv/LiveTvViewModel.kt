/*
 * Builds and updates the live TV screen state for the default connection. On creation it finds
 * that connection and starts three collectors in one coroutine. Favorites, categories and channels
 * each write their own fields of a single state flow. Each emitted channel list triggers a lookup
 * of current EPG programs and restarts the recently-watched collector with that list. Category and
 * view-mode actions rewrite the state directly, while favorite and history actions only write
 * storage and wait for the collectors to carry the change back into the state.
 */
package com.selrario.feature.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.database.dao.EpgDao
import com.selrario.core.database.dao.FavoriteDao
import com.selrario.core.database.entity.FavoriteEntity
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.EpgProgram
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.repository.WatchHistoryRepository
import com.selrario.data.xtream.XtreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LiveTvViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
    private val epgDao: EpgDao,
    private val watchHistoryRepository: WatchHistoryRepository,
    private val favoriteDao: FavoriteDao
) : ViewModel() {

    private val _uiState = MutableStateFlow(LiveTvUiState())
    val uiState: StateFlow<LiveTvUiState> = _uiState.asStateFlow()

    /**
     * Stays 0 until loadData finds a default connection, so favorite or history writes made before
     * that use connection 0.
     */
    private var activeConnectionId: Long = 0
    private var recentJob: Job? = null

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // With no default connection the coroutine ends here and none of the collectors start.
            val connection = connectionRepository.getDefault() ?: return@launch
            activeConnectionId = connection.id

            // Collect favorites
            launch {
                // Errors are dropped silently, so favoriteChannelIds keeps its last value. Stream
                // ids are kept as a set for the membership test in toggleChannelFavorite.
                favoriteDao.getByType(connection.id, "LIVE")
                    .catch { }
                    .collect { favorites ->
                        _uiState.update { it.copy(favoriteChannelIds = favorites.map { f -> f.contentId }.toSet()) }
                    }
            }

            // Load categories
            launch {
                xtreamRepository.getLiveCategories(connection.id)
                    .catch { }
                    .collect { categories ->
                        _uiState.update { it.copy(categories = categories) }
                    }
            }

            // Load channels
            launch {
                // Only channel failures reach the UI: they clear isLoading and expose the
                // exception message as error.
                xtreamRepository.getLiveChannels(connection.id)
                    .catch { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
                    .collect { channels ->
                        _uiState.update {
                            // filteredChannels is recomputed with the category already selected,
                            // so a selection survives a refreshed channel list.
                            it.copy(
                                isLoading = false,
                                channels = channels,
                                filteredChannels = filterChannels(channels, it.selectedCategoryId)
                            )
                        }
                        // Load the current EPG program for the first 50 channels
                        loadEpg(channels)
                        // Load recently watched
                        loadRecentChannels(connection.id, channels)
                    }
            }
        }
    }

    /**
     * Called inside the channel collector, so the next channel emission waits until every lookup
     * here has finished.
     */
    private suspend fun loadEpg(channels: List<Channel>) {
        val now = System.currentTimeMillis()
        val epgMap = mutableMapOf<String, EpgProgram>()

        // Only the first 50 channels are looked up, and blank EPG ids are skipped, so other
        // channels have no currentPrograms entry.
        for (channel in channels.take(50)) {
            if (channel.epgChannelId.isNotBlank()) {
                // One timestamp is used for all lookups, so every channel is checked against the
                // same instant.
                val current = epgDao.getCurrentProgram(channel.epgChannelId, now)
                if (current != null) {
                    // The map is keyed by epgChannelId, not streamId, so channels sharing an EPG
                    // id share one entry.
                    epgMap[channel.epgChannelId] = EpgProgram(
                        id = current.id,
                        channelId = current.channelId,
                        title = current.title,
                        description = current.description,
                        startTime = current.startTime,
                        endTime = current.endTime,
                        category = current.category
                    )
                }
            }
        }

        // The whole map is replaced, so programs from an earlier channel list do not linger.
        _uiState.update { it.copy(currentPrograms = epgMap) }
    }

    /**
     * A null id means no filter, and every channel is shown.
     */
    fun onCategorySelected(categoryId: Int?) {
        _uiState.update {
            it.copy(
                selectedCategoryId = categoryId,
                filteredChannels = filterChannels(it.channels, categoryId)
            )
        }
    }

    fun onViewModeToggle() {
        _uiState.update {
            it.copy(viewMode = if (it.viewMode == LiveTvViewMode.GRID) LiveTvViewMode.EPG else LiveTvViewMode.GRID)
        }
    }

    /**
     * The list of favorites is only updated when the favorites flow re-emits after the database
     * write.
     */
    fun toggleChannelFavorite(channel: Channel) {
        viewModelScope.launch {
            // The choice is read from the in-memory set, not the database.
            val isFav = channel.streamId in _uiState.value.favoriteChannelIds
            if (isFav) {
                favoriteDao.delete(activeConnectionId, channel.streamId, "LIVE")
            } else {
                favoriteDao.insert(FavoriteEntity(
                    connectionId = activeConnectionId,
                    contentId = channel.streamId,
                    contentType = "LIVE"
                ))
            }
        }
    }

    /** Records the channel in the watch history, with no position, which fills the recent row. */
    fun addToRecent(channel: Channel) {
        // The state is not touched here, and the recent row changes when the getRecent flow
        // re-emits.
        viewModelScope.launch {
            watchHistoryRepository.recordWatch(activeConnectionId, channel.streamId, ContentType.LIVE)
        }
    }

    private fun loadRecentChannels(connectionId: Long, allChannels: List<Channel>) {
        // Each channel list replaces the collector of the previous one.
        recentJob?.cancel()
        recentJob = viewModelScope.launch {
            // Reads the 20 newest entries of every type, keeps the LIVE ones, drops ids missing
            // from the current channel list and keeps at most 10. For example, 20 entries with 12
            // live, 3 of them unknown, give 9 recent channels.
            watchHistoryRepository.getRecent(connectionId, 20).collect { history ->
                val liveHistory = history.filter { it.contentType == ContentType.LIVE }
                // Rebuilt on each history emission from the channel list captured when this
                // collector started.
                val channelMap = allChannels.associateBy { it.streamId }
                val recentChannels = liveHistory.mapNotNull { channelMap[it.contentId] }.take(10)
                _uiState.update { it.copy(recentChannels = recentChannels) }
            }
        }
    }

    /**
     * A null categoryId returns the same list unfiltered.
     */
    private fun filterChannels(channels: List<Channel>, categoryId: Int?): List<Channel> {
        return if (categoryId == null) channels
        else channels.filter { it.categoryId == categoryId }
    }
}
