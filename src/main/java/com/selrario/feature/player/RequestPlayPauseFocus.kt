package com.selrario.feature.player

import androidx.compose.ui.focus.FocusRequester

/**
 * Declared suspend, though the single focus request inside does not suspend.
 */
internal suspend fun requestPlayPauseFocus(playPauseFocusRequester: FocusRequester) {
    playPauseFocusRequester.requestFocus()
}
