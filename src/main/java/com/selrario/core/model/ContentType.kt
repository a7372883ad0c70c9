/*
 * Lists three content kinds, whose ordinals follow declaration order, starting at LIVE.
 */
package com.selrario.core.model

enum class ContentType {
    LIVE,
    VOD,
    SERIES
}
