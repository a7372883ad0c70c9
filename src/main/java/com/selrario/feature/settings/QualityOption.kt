package com.selrario.feature.settings

import com.selrario.core.model.QualityMode

/**
 * Pairs a quality mode with its label and description.
 */
internal data class QualityOption(
    val mode: QualityMode,
    val label: String,
    val description: String
)
