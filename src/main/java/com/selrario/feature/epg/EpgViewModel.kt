/*
 * Drives a program guide screen. It looks up the default connection, streams live categories and
 * channels from the Xtream repository, and reads each channel's stored programs from the EPG DAO
 * for a three-hour window. All state lives in one EpgUiState flow, replaced by copy. The window
 * bounds are set in state before programs are fetched, because loadEpgForChannels reads them from
 * there. Category changes filter the cached channel list, while moving or resetting the window
 * refetches programs for every channel.
 */
package com.selrario.feature.epg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.database.dao.EpgDao
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.xtream.XtreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EpgViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
    private val epgDao: EpgDao
) : ViewModel() {

    private val _uiState = MutableStateFlow(EpgUiState())
    val uiState: StateFlow<EpgUiState> = _uiState.asStateFlow()

    /**
     * Parent coroutine of the latest load; cancelling it also stops its category collector,
     * channel collector and clock loop.
     */
    private var loadJob: Job? = null

    init {
        loadData()
    }

    private fun loadData() {
        // A reload replaces the collectors and the clock loop of the previous one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // isLoading is cleared when no connection exists, when the channel flow emits, or when
            // the channel flow fails.
            _uiState.update { it.copy(isLoading = true) }

            val conn = connectionRepository.getDefault()
            if (conn == null) {
                _uiState.update { it.copy(isLoading = false, error = "No hay conexion configurada") }
                return@launch
            }

            val nowMs = System.currentTimeMillis()
            // At 14:47 local time, 14:17 snaps to 14:00, so the window is 14:00 to 17:00 with now
            // 47 minutes in.
            val windowStart = snapToHalfHour(nowMs - HALF_HOUR_MS)
            val windowEnd = windowStart + WINDOW_DURATION_MS

            _uiState.update {
                it.copy(
                    currentTimeMs = nowMs,
                    windowStartMs = windowStart,
                    windowEndMs = windowEnd
                )
            }

            // Load categories
            launch {
                // Category errors are swallowed and the previous categories stay in state.
                xtreamRepository.getLiveCategories(conn.id).catch { }.collect { categories ->
                    _uiState.update { it.copy(categories = categories) }
                }
            }

            // Load channels and EPG
            launch {
                // A channel failure ends loading and shows the exception message; channels already
                // in state are kept.
                xtreamRepository.getLiveChannels(conn.id).catch { e ->
                    _uiState.update { it.copy(isLoading = false, error = e.message) }
                }.collect { channels ->
                    _uiState.update {
                        it.copy(
                            allChannels = channels,
                            filteredChannels = filterChannels(channels, it.selectedCategoryId),
                            isLoading = false
                        )
                    }
                    // Called inside the collector, so the next channel emission is handled only
                    // after this lookup finishes.
                    loadEpgForChannels(channels)
                }
            }

            // Auto-refresh "now" indicator every 30s
            launch {
                // Runs until viewModelScope or a reload cancels it.
                while (true) {
                    delay(30_000)
                    _uiState.update { it.copy(currentTimeMs = System.currentTimeMillis()) }
                }
            }
        }
    }

    private suspend fun loadEpgForChannels(channels: List<Channel>) {
        // Window bounds come from this snapshot, so window moves during the loop do not affect
        // this run.
        val state = _uiState.value
        val programs = mutableMapOf<String, List<EpgProgram>>()
        val nowPrograms = mutableMapOf<String, EpgProgram>()
        val now = System.currentTimeMillis()

        for (channel in channels) {
            // Channels without an EPG id get no entry in either map.
            if (channel.epgChannelId.isBlank()) continue

            val entities = epgDao.getForTimeRangeSync(
                channel.epgChannelId, state.windowStartMs, state.windowEndMs
            )
            val epgPrograms = entities.map { entity ->
                EpgProgram(
                    entity.id,
                    entity.channelId,
                    entity.title,
                    entity.description,
                    entity.startTime,
                    entity.endTime,
                    entity.category,
                    entity.iconUrl
                )
            }
            programs[channel.epgChannelId] = epgPrograms

            // Find current program
            val current = epgPrograms.find { it.startTime <= now && it.endTime > now }
            if (current != null) {
                nowPrograms[channel.epgChannelId] = current
            }
        }

        // Both maps are replaced whole, dropping entries from earlier windows.
        _uiState.update {
            it.copy(
                programsByChannel = programs,
                currentPrograms = nowPrograms
            )
        }
    }

    /**
     * Null shows every channel; filtering reuses allChannels, so nothing is fetched.
     */
    fun onCategorySelected(categoryId: Int?) {
        _uiState.update {
            it.copy(
                selectedCategoryId = categoryId,
                filteredChannels = filterChannels(it.allChannels, categoryId)
            )
        }
    }

    fun onTimeNavigate(forward: Boolean) {
        _uiState.update { state ->
            val offset = if (forward) HALF_HOUR_MS else -HALF_HOUR_MS
            // Shifts by 30 minutes with no snapping, keeping the three-hour length.
            val newStart = state.windowStartMs + offset
            state.copy(
                windowStartMs = newStart,
                windowEndMs = newStart + WINDOW_DURATION_MS
            )
        }
        // Every channel is reloaded, so the maps still serve another category chosen later.
        viewModelScope.launch {
            loadEpgForChannels(_uiState.value.allChannels)
        }
    }

    fun onJumpToNow() {
        val now = System.currentTimeMillis()
        // Uses the same rule as loadData, so the window matches the one built on first load.
        val windowStart = snapToHalfHour(now - HALF_HOUR_MS)
        _uiState.update {
            it.copy(
                currentTimeMs = now,
                windowStartMs = windowStart,
                windowEndMs = windowStart + WINDOW_DURATION_MS
            )
        }
        viewModelScope.launch {
            loadEpgForChannels(_uiState.value.allChannels)
        }
    }

    fun refresh() {
        loadData()
    }

    private fun filterChannels(channels: List<Channel>, categoryId: Int?): List<Channel> {
        return if (categoryId == null) channels
        else channels.filter { it.categoryId == categoryId }
    }

    /**
     * Rounds down to the latest :00 or :30 in the device time zone, leaving hour and date alone;
     * 09:59:45 becomes 09:30:00.
     */
    private fun snapToHalfHour(timeMs: Long): Long {
        val cal = Calendar.getInstance(TimeZone.getDefault())
        cal.timeInMillis = timeMs
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val minute = cal.get(Calendar.MINUTE)
        cal.set(Calendar.MINUTE, if (minute >= 30) 30 else 0)
        return cal.timeInMillis
    }

    companion object {
        const val HOUR_WIDTH_DP = 300f
        /**
         * Equals six HALF_HOUR_MS steps, so navigation moves the window by one sixth of its
         * length.
         */
        const val WINDOW_DURATION_MS = 3 * 60 * 60 * 1000L // 3 hours
        const val HALF_HOUR_MS = 30 * 60 * 1000L
    }
}
