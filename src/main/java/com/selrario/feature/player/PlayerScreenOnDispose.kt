package com.selrario.feature.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

// Releases the player and clears the held ExoPlayer when the screen leaves composition.
class PlayerScreenOnDispose(
    private val viewModel: PlayerViewModel,
    private val exoPlayerState: MutableState<ExoPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.releasePlayer()
        // Cleared only after release, so later reads of this state see null rather than a released
        // player.
        exoPlayerState.value = null
    }
}
