package com.selrario.feature.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selrario.core.model.AspectRatioMode
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SleepTimerOption

// Restart lambda: re-runs the controls header with the captured arguments and Compose flags.
class PlayerControlsOverlayLambda12(
    private val title: String,
    private val qualityMode: QualityMode,
    private val showControls: Boolean,
    private val isLive: Boolean,
    private val aspectRatioMode: AspectRatioMode,
    private val sleepTimerOption: SleepTimerOption,
    private val positionMs: Long,
    private val onBack: () -> Unit,
    private val onPlayPause: () -> Unit,
    private val onSettings: () -> Unit,
    private val onSleepTimer: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The flags are split across two words, changed and changed1. Both must be passed back
        // unchanged and in this order, or the rerun reads one parameter's bits as another's.
        // positionMs and sleepTimerOption stay as captured.
        recomposeControlsHeader(title = title, qualityMode = qualityMode, showControls = showControls, isLive = isLive, aspectRatioMode = aspectRatioMode, sleepTimerOption = sleepTimerOption, positionMs = positionMs, onBack = onBack, onPlayPause = onPlayPause, onSettings = onSettings, onSleepTimer = onSleepTimer, modifier = modifier, changed = changed, changed1 = changed1, defaults = defaults, composer = p1, force = p2)
    }
}
