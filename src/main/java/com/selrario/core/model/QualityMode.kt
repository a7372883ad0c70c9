/*
 * Three quality choices; PlayerConfig uses AUTO unless another is passed.
 */
package com.selrario.core.model

enum class QualityMode {
    AUTO,
    DATA_SAVER,
    MAX_QUALITY
}
