/*
 * Loads the default connection's VOD categories and movies into one observable UI state and
 * filters the movies by the selected category. Two concurrent collectors each merge their results
 * into that state. The movie collector clears the loading flag on success or failure, while
 * category errors are dropped. Selecting a category recomputes the filtered list from whatever
 * movies are stored so far.
 */
package com.selrario.feature.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.model.Movie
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
class VodViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
    private val xtreamRepository: XtreamRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(VodUiState())
    val uiState: StateFlow<VodUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // Without a default connection nothing is collected, so isLoading is never changed by
            // this method.
            val conn = connectionRepository.getDefault() ?: return@launch

            launch {
                xtreamRepository.getVodCategories(conn.id)
                    .catch { /* errors are ignored */ }
                    .collect { cats -> 
                        _uiState.update { it.copy(categories = cats) }
                    }
            }
            launch {
                // Each emission reapplies the current selectedCategoryId, so a category chosen
                // before the movies arrive still filters them.
                xtreamRepository.getVodStreams(conn.id)
                    .catch { _uiState.update { it.copy(isLoading = false) } }
                    .collect { movies -> 
                        _uiState.update { it.copy(isLoading = false, movies = movies, filteredMovies = filterMovies(movies, it.selectedCategoryId)) }
                    }
            }
        }
    }

    fun onCategorySelected(categoryId: Int?) {
        _uiState.update { 
            it.copy(
                selectedCategoryId = categoryId,
                filteredMovies = filterMovies(it.movies, categoryId)
            ) 
        }
    }

    private fun filterMovies(movies: List<Movie>, categoryId: Int?): List<Movie> {
        // A null category means no filter: null returns every movie, while 5 keeps only movies
        // whose categoryId is 5.
        return if (categoryId == null) movies
        else movies.filter { it.categoryId == categoryId }
    }
}
