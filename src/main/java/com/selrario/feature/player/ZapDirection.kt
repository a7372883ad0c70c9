/*
 * Gives the two directions a zap can take, UP or DOWN.
 */
package com.selrario.feature.player

enum class ZapDirection { UP, DOWN }
