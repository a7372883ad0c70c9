/*
 * Shows one app message as a dismissible banner row and wires its dismiss action to the view model
 * by the message's id.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.AppMessage

/**
 * Banner de mensaje para [message], con su callback de dismiss.
 * Inmutable.
 */
internal class MessageBannerItem(
    private val message: AppMessage,
    private val viewModel: HomeViewModel,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // Keyed on viewModel and message, so the lambda is rebuilt only when either of them
        // changes, not on every recomposition.
        val onDismiss =
            remember(viewModel, message) {
                { viewModel.dismissMessage(message.id) }
            }
        MessageBanner(
            message = message,
            onDismiss = onDismiss,
        )
    }
}
