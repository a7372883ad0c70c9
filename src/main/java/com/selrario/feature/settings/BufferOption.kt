package com.selrario.feature.settings

import com.selrario.core.model.BufferPreset

/**
 * Pairs a buffer preset with its description text.
 */
internal data class BufferOption(
    val preset: BufferPreset,
    val description: String
)
