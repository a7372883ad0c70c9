/*
 * Holds fixed rounded-corner shape tokens in one singleton, so all callers share the same
 * instances; radii run from 4 dp for badges up to 20 dp.
 */
package com.selrario.core.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Shape tokens for a consistent design system.
 */
object SelraRioShapes {
    /**
     * Card radii grow by 4 dp per step, from 8 dp up to 20 dp.
     */
    val cardSmall: RoundedCornerShape = RoundedCornerShape(8.dp)
    val cardMedium: RoundedCornerShape = RoundedCornerShape(12.dp)
    val cardLarge: RoundedCornerShape = RoundedCornerShape(16.dp)
    val cardXLarge: RoundedCornerShape = RoundedCornerShape(20.dp)

    val button: RoundedCornerShape = RoundedCornerShape(10.dp)
    val buttonPill: RoundedCornerShape = RoundedCornerShape(20.dp)

    val chip: RoundedCornerShape = RoundedCornerShape(20.dp)
    val dialog: RoundedCornerShape = RoundedCornerShape(20.dp)
    val badge: RoundedCornerShape = RoundedCornerShape(4.dp)

    val thumbnail: RoundedCornerShape = RoundedCornerShape(10.dp)
}
