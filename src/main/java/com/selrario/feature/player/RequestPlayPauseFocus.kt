/*
 * Moves input focus to the element that the given focus requester is attached to.
 */
package com.selrario.feature.player

import androidx.compose.ui.focus.FocusRequester

internal fun requestPlayPauseFocus(playPauseFocusRequester: FocusRequester) {
    playPauseFocusRequester.requestFocus()
}
