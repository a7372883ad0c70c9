/*
 * Loads one series from a player_api.php endpoint when created and exposes the result as a
 * read-only state flow. The series id comes from the saved state and the server and credentials
 * from the default connection. The response is mapped into seasons, episodes per season and a
 * Series, then published in a single update; onSeasonSelected only changes the chosen season.
 */
package com.selrario.feature.series

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.model.Series
import com.selrario.core.network.XtreamApiService
import com.selrario.core.network.mapper.toDomain
import com.selrario.data.repository.ConnectionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val api: XtreamApiService,
    private val connectionRepository: ConnectionRepository,
) : ViewModel() {

    /**
     * A missing seriesId argument falls back to 0, which is still sent to the API.
     */
    private val seriesId: Int = savedStateHandle["seriesId"] ?: 0

    private val _uiState = MutableStateFlow(SeriesDetailUiState())
    val uiState: StateFlow<SeriesDetailUiState> = _uiState.asStateFlow()

    init { loadDetail() }

    private fun loadDetail() {
        viewModelScope.launch {
            // With no default connection the coroutine returns early, so isLoading stays true and
            // no error is set.
            val connection = connectionRepository.getDefault() ?: return@launch
            // Trailing slashes are trimmed so the appended path has a single separator, e.g.
            // "host/" becomes "host".
            val baseUrl = connection.serverUrl.trimEnd('/')
            try {
                // Accepts a server URL that already ends in player_api.php; otherwise that path is
                // appended.
                val apiUrl = if (baseUrl.endsWith("player_api.php")) baseUrl else "$baseUrl/player_api.php"
                val response = api.getSeriesInfo(
                    url = apiUrl,
                    username = connection.username,
                    password = connection.password,
                    seriesId = seriesId,
                )
                val seasons = response.seasons.map { it.toDomain() }
                // Episode keys arrive as strings; a non-numeric key such as "S1" becomes season 0,
                // and if keys map to the same number only the last group is kept.
                val episodes = response.episodes.mapKeys { it.key.toIntOrNull() ?: 0 }
                    .mapValues { (seasonNum, eps) ->
                        eps.map { it.toDomain(seasonNum, seriesId, baseUrl, connection.username, connection.password) }
                    }
                // Without an info block the series stays null, while seasons and episodes are
                // still stored.
                val series = response.info?.let {
                    Series(
                        seriesId = seriesId,
                        name = it.name,
                        posterUrl = it.cover,
                        backdropUrl = it.backdropPath?.firstOrNull() ?: "",
                        plot = it.plot ?: "",
                        genre = it.genre ?: "",
                        releaseDate = it.releaseDate ?: "",
                        rating = it.rating.toDoubleOrNull() ?: 0.0,
                        seasonsCount = seasons.size,
                    )
                }
                // All loaded data is published together; the first returned season is selected, or
                // 1 when there are none.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        series = series,
                        seasons = seasons,
                        episodes = episodes,
                        selectedSeason = seasons.firstOrNull()?.seasonNumber ?: 1,
                    )
                }
            } catch (e: Exception) {
                // A failure in the request or the mapping ends loading and stores the exception
                // message, which may be null.
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    /**
     * Only the selection changes; the episodes of every season are already held in the state's
     * map.
     */
    fun onSeasonSelected(seasonNumber: Int) {
        _uiState.update { it.copy(selectedSeason = seasonNumber) }
    }
}
