package com.selrario.feature.settings

import com.selrario.core.model.BufferPreset

/**
 * Private to this file; pairs a buffer preset with its description text.
 */
private data class BufferOption(
    val preset: BufferPreset,
    val description: String
)
