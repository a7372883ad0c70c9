/*
 * Shows the active viewer count from the shared home state as one row of the TV lazy list.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

/** Contador de visitantes conectados. */
internal class ActiveViewersItem(
    private val uiState: State<HomeUiState>,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // Reading the state's value inside composition makes this row recompose whenever the state
        // changes.
        ActiveViewersBanner(count = uiState.value.activeViewers)
    }
}
