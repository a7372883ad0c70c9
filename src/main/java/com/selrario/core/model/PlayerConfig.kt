/*
 * Groups the player's quality and buffer settings, with defaults, into one immutable value.
 */
package com.selrario.core.model

/**
 * The defaults keep minBufferMs below bufferDurationMs, and bufferDurationMs below maxBufferMs.
 */
data class PlayerConfig(
    val qualityMode: QualityMode = QualityMode.AUTO,
    val bufferDurationMs: Int = 30_000,
    val minBufferMs: Int = 15_000,
    val maxBufferMs: Int = 60_000,
    val bufferForPlaybackMs: Int = 2_500,
    val bufferForPlaybackAfterRebufferMs: Int = 5_000,
    val preferHlsOverTs: Boolean = true
)
