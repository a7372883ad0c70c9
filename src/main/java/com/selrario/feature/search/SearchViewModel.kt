/*
 * Backs the search screen by matching typed text against a client-side catalog of channels, movies
 * and series, and by keeping a recent-search history. Typed text goes into queryFlow, and after a
 * 300 ms debounce it either clears the results or runs performSearch. Three catalog loads fill in
 * the cached lists in parallel, and each one re-runs the search for the current query when it
 * arrives. Filter changes search again at once, without the debounce. The history is read from,
 * and written to, the injected DAO.
 */
package com.selrario.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selrario.core.database.dao.SearchHistoryDao
import com.selrario.core.database.entity.SearchHistoryEntity
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.SearchResult
import com.selrario.core.model.Series
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.xtream.XtreamRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
    private val searchHistoryDao: SearchHistoryDao
) : ViewModel() {

    /**
     * The single UI state. Each writer goes through update with copy, so fields set elsewhere,
     * such as recentSearches or selectedFilter, survive each change.
     */
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Holds only the raw typed text feeding the debounce. A StateFlow drops equal values, so
     * retyping the same text emits nothing.
     */
    private val queryFlow = MutableStateFlow("")

    // Cache de todo el contenido para busqueda client-side
    private var catalogLoaded = false
    /**
     * These lists are replaced whole on each emission from the repository, never merged. They stay
     * empty until their flow first emits.
     */
    private var allChannels: List<Channel> = emptyList()
    private var allMovies: List<Movie> = emptyList()
    private var allSeries: List<Series> = emptyList()

    /**
     * The debounce collector is started before loadCatalog, so typing that happens before the
     * catalog arrives is still observed.
     */
    init {
        loadRecentSearches()

        viewModelScope.launch {
            queryFlow
                .debounce(300)
                .collect { q ->
                    if (q.isBlank()) {
                        // Blank text also resets hasSearched, so the screen goes back to its
                        // pre-search state instead of showing an empty result.
                        _uiState.update { it.copy(results = emptyList(), isSearching = false, hasSearched = false) }
                    } else {
                        performSearch(q)
                    }
                }
        }
        loadCatalog()
    }

    private fun loadCatalog() {
        viewModelScope.launch {
            // With no default connection, nothing is loaded and every search finds no match.
            val conn = connectionRepository.getDefault() ?: return@launch
            // Cargar canales vivos; los errores se ignoran
            launch {
                // Errors from the flow are swallowed, so a failed channel load leaves allChannels
                // as it was and other content types still load.
                xtreamRepository.getLiveChannels(conn.id)
                    .catch { }
                    .collect { channels ->
                        allChannels = channels
                        catalogLoaded = true
                        // The query is read from uiState rather than queryFlow, so late-arriving
                        // data re-runs the search right away, skipping the debounce.
                        val currentQ = _uiState.value.query
                        if (currentQ.isNotBlank()) performSearch(currentQ)
                    }
            }
            // Cargar VOD
            launch {
                xtreamRepository.getVodStreams(conn.id)
                    .catch { }
                    .collect { movies ->
                        allMovies = movies
                        val currentQ = _uiState.value.query
                        if (currentQ.isNotBlank()) performSearch(currentQ)
                    }
            }
            // Cargar series
            launch {
                xtreamRepository.getSeries(conn.id)
                    .catch { }
                    .collect { series ->
                        allSeries = series
                        val currentQ = _uiState.value.query
                        if (currentQ.isNotBlank()) performSearch(currentQ)
                    }
            }
        }
    }

    fun onQueryChanged(newQuery: String) {
        _uiState.update { it.copy(query = newQuery) }
        // The same text again brings no emission from queryFlow, so it does not start a search.
        val unchanged = queryFlow.value == newQuery
        queryFlow.value = newQuery
        if (newQuery.isNotBlank() && !unchanged) {
            // Set before the debounce fires. Only performSearch or the blank-query branch clears
            // it; each text that reaches the debounce's end is searched, even the last one again.
            _uiState.update { it.copy(isSearching = true) }
        }
    }

    /**
     * The new filter is stored before performSearch runs, because performSearch reads
     * selectedFilter from the state.
     */
    fun onFilterSelected(filter: ContentType?) {
        _uiState.update { it.copy(selectedFilter = filter) }
        val currentQuery = _uiState.value.query
        if (currentQuery.isNotBlank()) {
            performSearch(currentQuery)
        }
    }

    fun onRecentSearchClick(query: String) {
        onQueryChanged(query)
    }

    fun onDeleteRecentSearch(searchId: Long) {
        viewModelScope.launch {
            searchHistoryDao.delete(searchId)
        }
    }

    fun onClearAllHistory() {
        viewModelScope.launch {
            searchHistoryDao.deleteAll()
        }
    }

    /**
     * Trimmed text is stored, so "  news " is saved as "news". Blank or all-space text saves
     * nothing.
     */
    fun saveCurrentSearch() {
        val query = _uiState.value.query.trim()
        if (query.isBlank()) return
        viewModelScope.launch {
            searchHistoryDao.insert(SearchHistoryEntity(query = query))
        }
    }

    /**
     * Matching is a case-insensitive substring test on the trimmed query. Each type keeps at most
     * its first 50 matches in list order, so with no filter there are up to 150 results, channels
     * first, then movies, then series. For example, with " News ", q becomes "news", and 70
     * matching channels yield only the first 50.
     */
    private fun performSearch(query: String) {
        val q = query.trim().lowercase()
        if (q.isBlank()) return

        // A non-null filter limits the search to one of the three blocks below. Null searches all
        // three.
        val filter = _uiState.value.selectedFilter
        val results = mutableListOf<SearchResult>()

        // Buscar en canales
        if (filter == null || filter == ContentType.LIVE) {
            allChannels.filter { it.name.lowercase().contains(q) }
                .take(50)
                .forEach { ch ->
                    results.add(
                        SearchResult(
                            id = ch.streamId,
                            name = ch.name,
                            type = ContentType.LIVE,
                            imageUrl = ch.logoUrl,
                            category = ch.groupTitle,
                            extra = "Canal ${ch.channelNumber}"
                        )
                    )
                }
        }

        // Buscar en películas
        if (filter == null || filter == ContentType.VOD) {
            allMovies.filter { it.name.lowercase().contains(q) }
                .take(50)
                .forEach { m ->
                    results.add(
                        SearchResult(
                            id = m.streamId,
                            name = m.name,
                            type = ContentType.VOD,
                            imageUrl = m.posterUrl,
                            category = m.genre,
                            extra = m.releaseDate
                        )
                    )
                }
        }

        // Buscar en series
        if (filter == null || filter == ContentType.SERIES) {
            allSeries.filter { it.name.lowercase().contains(q) }
                .take(50)
                .forEach { s ->
                    results.add(
                        SearchResult(
                            id = s.seriesId,
                            name = s.name,
                            type = ContentType.SERIES,
                            imageUrl = s.posterUrl,
                            category = s.genre,
                            extra = "${s.seasonsCount} temporadas"
                        )
                    )
                }
        }

        // This replaces the previous results even when the list is empty. hasSearched is set to
        // true, so an empty list can be shown as no matches.
        _uiState.update { it.copy(results = results, isSearching = false, hasSearched = true) }
    }

    private fun loadRecentSearches() {
        viewModelScope.launch {
            // The collector stays active, so each later insert or delete that the DAO's flow
            // reports refreshes the list, capped at 10 entries.
            searchHistoryDao.getRecent(10)
                .catch { }
                .collect { entities ->
                    val recents = entities.map { entity ->
                        RecentSearch(
                            id = entity.id,
                            query = entity.query,
                            searchedAt = entity.searchedAt
                        )
                    }
                    _uiState.update { it.copy(recentSearches = recents) }
                }
        }
    }

    /**
     * These are linear lookups in the cached lists. They return null if that list has not loaded
     * yet or holds no such id.
     */
    fun findChannel(streamId: Int): Channel? = allChannels.find { it.streamId == streamId }
    fun findMovie(streamId: Int): Movie? = allMovies.find { it.streamId == streamId }
    fun findSeries(seriesId: Int): Series? = allSeries.find { it.seriesId == seriesId }
}
