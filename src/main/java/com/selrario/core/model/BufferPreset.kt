/*
 * Three buffering presets with Spanish labels; in each, minBufferMs < bufferMs < maxBufferMs, all
 * milliseconds.
 */
package com.selrario.core.model

enum class BufferPreset(
    val labelEs: String,
    val bufferMs: Int,
    val minBufferMs: Int,
    val maxBufferMs: Int
) {
    FAST("Más rápido", 15_000, 10_000, 30_000),
    BALANCED("Equilibrado", 30_000, 15_000, 60_000),
    STABLE("Más estable", 50_000, 25_000, 120_000)
}
