/*
 * Loads series categories and series for the default connection as soon as it is created, and
 * exposes both through one read-only state flow. Two child coroutines collect the repository flows
 * concurrently and merge each emission into that state. Selecting a category stores the id and
 * re-filters the already loaded series. Each new series emission is filtered with whatever id is
 * selected at that moment, so both orders of arrival give the same result.
 */
package com.selrario.feature.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.model.Series
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.xtream.XtreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SeriesListUiState())
    val uiState: StateFlow<SeriesListUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // With no default connection nothing loads and isLoading stays true.
            val connection = connectionRepository.getDefault() ?: return@launch

            // Load errors keep the state's previous values; a failed series load ends loading.
            launch {
                xtreamRepository.getSeriesCategories(connection.id)
                    .catch { }
                    .collect { categories ->
                        _uiState.update { it.copy(categories = categories) }
                    }
            }

            // Separate launches matter because collect suspends until its flow ends, so collecting
            // in sequence would delay series until categories finished.
            launch {
                xtreamRepository.getSeries(connection.id)
                    .catch { _uiState.update { it.copy(isLoading = false) } }
                    .collect { series ->
                        _uiState.update {
                            it.copy(
                                series = series,
                                filteredSeries = filterSeries(series, it.selectedCategoryId),
                                isLoading = false,
                            )
                        }
                    }
            }
        }
    }

    fun onCategorySelected(categoryId: Int?) {
        // update retries against the latest state, so a series emission arriving at the same time
        // is not overwritten.
        _uiState.update { state ->
            state.copy(
                selectedCategoryId = categoryId,
                filteredSeries = filterSeries(state.series, categoryId),
            )
        }
    }

    private fun filterSeries(series: List<Series>, categoryId: Int?): List<Series> {
        // Null shows everything; with categoryId 3, only series whose categoryId is 3 remain.
        return if (categoryId == null) series else series.filter { it.categoryId == categoryId }
    }
}
