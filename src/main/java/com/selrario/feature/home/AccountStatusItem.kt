package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.AccountInfo

/**
 * Barra de estado de la cuenta (tiempo restante).
 * Lee reactivamente [HomeUiState.daysRemaining] para actualizarse sola.
 */
internal class AccountStatusItem(
    private val account: AccountInfo,
    private val uiState: State<HomeUiState>,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // Account is fixed at construction, but daysRemaining is read from uiState on each
        // composition, so only the count refreshes itself.
        AccountStatusBar(
            accountInfo = account,
            daysRemaining = uiState.value.daysRemaining,
        )
    }
}
