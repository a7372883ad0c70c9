/*
 * Builds the favorites screen by joining the default connection's catalog of live channels, movies
 * and series with the favorite ids stored for that connection. loadData finds the connection and
 * then starts six collectors, three for catalog flows and three for favorite flows. Whenever
 * either side of a pair emits, the matching refresh filters the catalog by the id set, sorts it
 * and writes the list and counts into the single StateFlow. The catalog lists and id sets are
 * mutable fields shared by those collectors and by toggleFavorite, and the sort helpers read the
 * sort mode from the current UI state.
 */
package com.selrario.feature.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.database.dao.FavoriteDao
import com.selrario.core.database.entity.FavoriteEntity
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.data.repository.ConnectionRepository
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
class FavoritesViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
    private val favoriteDao: FavoriteDao
) : ViewModel() {

    private val _uiState = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = _uiState.asStateFlow()

    /**
     * Stays 0L until a default connection is found; removeFavorite and toggleFavorite use whatever
     * value it holds when they run.
     */
    private var connectionId: Long = 0L
    private var allChannels: List<Channel> = emptyList()
    private var allMovies: List<Movie> = emptyList()
    private var allSeries: List<Series> = emptyList()
    /**
     * Holds FavoriteEntity.contentId values, matched against Channel.streamId here, Movie.streamId
     * for VOD and Series.seriesId for series.
     */
    private var liveFavoriteIds: Set<Int> = emptySet()
    private var vodFavoriteIds: Set<Int> = emptySet()
    private var seriesFavoriteIds: Set<Int> = emptySet()

    private var loadJob: Job? = null

    init {
        loadData()
    }

    private fun loadData() {
        // A reload replaces the six collectors of the previous one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The first refresh of any type clears isLoading, so it turns false before all three
            // lists have arrived.
            _uiState.update { it.copy(isLoading = true) }

            val connection = connectionRepository.getDefault()
            if (connection == null) {
                _uiState.update { it.copy(isLoading = false, error = "No hay conexion configurada") }
                return@launch
            }

            connectionId = connection.id

            // Each collector gets its own child coroutine because collect suspends until its flow
            // ends, so calling them one after another would never start the later ones.
            launch { loadChannels(connection.id) }
            launch { loadMovies(connection.id) }
            launch { loadSeries(connection.id) }
            launch { observeFavorites(connection.id, ContentType.LIVE) }
            launch { observeFavorites(connection.id, ContentType.VOD) }
            launch { observeFavorites(connection.id, ContentType.SERIES) }
        }
    }

    private suspend fun loadChannels(connId: Long) {
        // The empty catch ends this collector on an error, and allChannels keeps its last value.
        xtreamRepository.getLiveChannels(connId)
            .catch { }
            .collect { channels ->
                allChannels = channels
                // A refresh runs on both catalog and id emissions, so the list matches whichever
                // arrived last; until the ids arrive the set is empty and so is the list.
                refreshFavoriteChannels()
            }
    }

    private suspend fun loadMovies(connId: Long) {
        xtreamRepository.getVodStreams(connId)
            .catch { }
            .collect { movies ->
                allMovies = movies
                refreshFavoriteMovies()
            }
    }

    private suspend fun loadSeries(connId: Long) {
        xtreamRepository.getSeries(connId)
            .catch { }
            .collect { series ->
                allSeries = series
                refreshFavoriteSeries()
            }
    }

    private suspend fun observeFavorites(connId: Long, type: ContentType) {
        // type.name is the stored contentType string, and toggleFavorite inserts with the same
        // name, so the rows it writes come back through this query.
        favoriteDao.getByType(connId, type.name)
            .catch { }
            .collect { entities ->
                when (type) {
                    ContentType.LIVE -> {
                        liveFavoriteIds = entities.map { it.contentId }.toSet()
                        refreshFavoriteChannels()
                    }
                    ContentType.VOD -> {
                        vodFavoriteIds = entities.map { it.contentId }.toSet()
                        refreshFavoriteMovies()
                    }
                    ContentType.SERIES -> {
                        seriesFavoriteIds = entities.map { it.contentId }.toSet()
                        refreshFavoriteSeries()
                    }
                }
            }
    }

    private fun refreshFavoriteChannels() {
        // With channel streamIds 5, 7 and 9 and favorite ids {7, 9, 42}, this keeps 7 and 9; id 42
        // has no catalog entry, so channelCount is 2 and not 3.
        val favorites = allChannels.filter { it.streamId in liveFavoriteIds }
        val sorted = applySortChannels(favorites)
        // Inside update, the other two counts come from the current state, e.g. 2 channels plus
        // movieCount 3 plus seriesCount 1 gives totalCount 6.
        _uiState.update {
            it.copy(
                isLoading = false,
                favoriteChannels = sorted,
                channelCount = sorted.size,
                totalCount = sorted.size + it.movieCount + it.seriesCount
            )
        }
    }

    private fun refreshFavoriteMovies() {
        val favorites = allMovies.filter { it.streamId in vodFavoriteIds }
        val sorted = applySortMovies(favorites)
        _uiState.update {
            it.copy(
                isLoading = false,
                favoriteMovies = sorted,
                movieCount = sorted.size,
                totalCount = it.channelCount + sorted.size + it.seriesCount
            )
        }
    }

    private fun refreshFavoriteSeries() {
        val favorites = allSeries.filter { it.seriesId in seriesFavoriteIds }
        val sorted = applySortSeries(favorites)
        _uiState.update {
            it.copy(
                isLoading = false,
                favoriteSeries = sorted,
                seriesCount = sorted.size,
                totalCount = it.channelCount + it.movieCount + sorted.size
            )
        }
    }

    fun onTabSelected(tab: ContentType?) {
        _uiState.update { it.copy(selectedTab = tab) }
    }

    fun onSortModeChanged(mode: FavoritesSortMode) {
        // The mode must be stored first because the sort helpers read _uiState.value.sortMode;
        // refreshing before the update would sort with the old mode.
        _uiState.update { it.copy(sortMode = mode) }
        refreshFavoriteChannels()
        refreshFavoriteMovies()
        refreshFavoriteSeries()
    }

    fun removeFavorite(contentId: Int, contentType: ContentType) {
        viewModelScope.launch {
            // State is not changed here; the deletion reaches the screen when the favorites
            // collector re-emits and rebuilds the id set and list.
            favoriteDao.delete(connectionId, contentId, contentType.name)
        }
    }

    fun toggleFavorite(contentId: Int, contentType: ContentType) {
        viewModelScope.launch {
            // The check uses the in-memory sets from the last DAO emission, so a second toggle
            // before that emission sees the earlier state.
            val isFav = when (contentType) {
                ContentType.LIVE -> contentId in liveFavoriteIds
                ContentType.VOD -> contentId in vodFavoriteIds
                ContentType.SERIES -> contentId in seriesFavoriteIds
            }
            if (isFav) {
                favoriteDao.delete(connectionId, contentId, contentType.name)
            } else {
                favoriteDao.insert(
                    FavoriteEntity(
                        contentId = contentId,
                        contentType = contentType.name,
                        connectionId = connectionId
                    )
                )
            }
        }
    }

    private fun applySortChannels(channels: List<Channel>): List<Channel> {
        return when (_uiState.value.sortMode) {
            // RECENT keeps the order of the catalog list, since filter preserves order.
            FavoritesSortMode.RECENT -> channels
            // Lowercasing makes the order ignore case, so "abc" comes before "Abd"; sortedBy is
            // stable, so equal names keep catalog order.
            FavoritesSortMode.NAME_ASC -> channels.sortedBy { it.name.lowercase() }
        }
    }

    private fun applySortMovies(movies: List<Movie>): List<Movie> {
        return when (_uiState.value.sortMode) {
            FavoritesSortMode.RECENT -> movies
            FavoritesSortMode.NAME_ASC -> movies.sortedBy { it.name.lowercase() }
        }
    }

    private fun applySortSeries(series: List<Series>): List<Series> {
        return when (_uiState.value.sortMode) {
            FavoritesSortMode.RECENT -> series
            FavoritesSortMode.NAME_ASC -> series.sortedBy { it.name.lowercase() }
        }
    }

    /**
     * The default connection is looked up again, so a changed default reloads every list for the
     * new connectionId.
     */
    fun refresh() {
        loadData()
    }
}
