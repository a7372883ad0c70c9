package com.selrario.feature.settings

import com.selrario.core.model.QualityMode

/**
 * Private to this file; pairs a quality mode with its label and description.
 */
private data class QualityOption(
    val mode: QualityMode,
    val label: String,
    val description: String
)
