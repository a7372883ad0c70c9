package com.selrario.feature.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selrario.core.model.AspectRatioMode
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SleepTimerOption

// Restart lambda: re-runs the player controls overlay with the captured arguments and Compose flags.
class PlayerControlsOverlayLambda5(
    private val showControls: Boolean,
    private val title: String,
    private val isPlaying: Boolean,
    private val isLive: Boolean,
    private val isMuted: Boolean,
    private val positionMs: Long,
    private val durationMs: Long,
    private val qualityMode: QualityMode,
    private val aspectRatioMode: AspectRatioMode,
    private val sleepTimerOption: SleepTimerOption,
    private val sleepRemainingMs: Long,
    private val onBack: () -> Unit,
    private val onPlayPause: () -> Unit,
    private val onSettings: () -> Unit,
    private val onSeek: (Long) -> Unit,
    private val onQuality: () -> Unit,
    private val onAspectRatio: () -> Unit,
    private val fullscreen: Boolean,
    private val onSleepTimer: () -> Unit,
    private val onRewind: () -> Unit,
    private val onForward: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The 22 forwarded arguments need three flag words, changed to changed2, and they must
        // keep this order. positionMs, durationMs and sleepRemainingMs are frozen at construction.
        // A rerun through this instance shows those values until a newer instance replaces it. The
        // composer comes from p1, and p2 arrives as force.
        recomposePlayerControlsOverlay(showControls = showControls, title = title, isPlaying = isPlaying, isLive = isLive, isMuted = isMuted, positionMs = positionMs, durationMs = durationMs, qualityMode = qualityMode, aspectRatioMode = aspectRatioMode, sleepTimerOption = sleepTimerOption, sleepRemainingMs = sleepRemainingMs, onBack = onBack, onPlayPause = onPlayPause, onSettings = onSettings, onSeek = onSeek, onQuality = onQuality, onAspectRatio = onAspectRatio, fullscreen = fullscreen, onSleepTimer = onSleepTimer, onRewind = onRewind, onForward = onForward, modifier = modifier, changed = changed, changed1 = changed1, changed2 = changed2, defaults = defaults, composer = p1, force = p2)
    }
}
