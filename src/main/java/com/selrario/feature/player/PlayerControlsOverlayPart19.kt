package com.selrario.feature.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

// Restart lambda: re-runs the playback controls with the captured arguments and Compose flags.
class PlayerControlsOverlayLambda19(
    private val showControls: Boolean,
    private val isPlaying: Boolean,
    private val positionMs: Long,
    private val durationMs: Long,
    private val onPlayPause: () -> Unit,
    private val onRewind: () -> Unit,
    private val onForward: () -> Unit,
    private val onSeek: (Long) -> Unit,
    private val onBack: () -> Unit,
    private val focusRequester: FocusRequester,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // positionMs and durationMs are a snapshot taken at construction, not live values.
        // Rerunning through this instance repeats that snapshot. changed and changed1 go back in
        // order with the same focusRequester.
        recomposePlaybackControls(showControls = showControls, isPlaying = isPlaying, positionMs = positionMs, durationMs = durationMs, onPlayPause = onPlayPause, onRewind = onRewind, onForward = onForward, onSeek = onSeek, onBack = onBack, focusRequester = focusRequester, modifier = modifier, changed = changed, changed1 = changed1, defaults = defaults, composer = p1, force = p2)
    }
}
