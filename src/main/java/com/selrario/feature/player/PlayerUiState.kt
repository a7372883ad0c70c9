/*
 * Holds the player's whole UI state as one immutable value whose defaults describe an idle player:
 * no title or stream, nothing playing, no error, zero position and duration, automatic quality,
 * fit aspect ratio and sleep timer off.
 */
package com.selrario.feature.player

import com.selrario.core.model.AspectRatioMode
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SleepTimerOption

/**
 * With only val fields, a change is made by copy(), which keeps every field not named; the
 * next-episode countdown defaults to 15 seconds.
 */
data class PlayerUiState(
    val currentTitle: String = "",
    val currentStreamUrl: String = "",
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val isEnded: Boolean = false,
    val isLive: Boolean = false,
    val errorMessage: String? = null,
    val currentPositionMs: Long = 0L,
    val durationMs: Long = 0L,
    val qualityMode: QualityMode = QualityMode.AUTO,
    val retryAttempt: Int = 0,
    val isAutoRetrying: Boolean = false,
    val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
    val sleepTimerOption: SleepTimerOption = SleepTimerOption.OFF,
    val sleepTimerRemainingMs: Long = 0L,
    val showResumeDialog: Boolean = false,
    val resumePositionMs: Long = 0L,
    val hasNextEpisode: Boolean = false,
    val nextEpisodeTitle: String = "",
    val showNextEpisodeCountdown: Boolean = false,
    val nextEpisodeCountdownSeconds: Int = 15,
    val isFavorite: Boolean = false
)
