/*
 * Three scaling modes, each carrying a Spanish display label.
 */
package com.selrario.core.model

enum class AspectRatioMode(val labelEs: String) {
    FIT("Ajustar"),
    ZOOM("Recortar"),
    STRETCH("Estirar")
}
