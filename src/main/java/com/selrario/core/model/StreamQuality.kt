/*
 * Quality tiers ordered from worst to best, each with a Spanish description.
 */
package com.selrario.core.model

enum class StreamQuality(val labelEs: String) {
    POOR("Baja — puede haber cortes"),
    FAIR("Aceptable — calidad SD"),
    GOOD("Buena — calidad HD"),
    EXCELLENT("Excelente — calidad FHD")
}
