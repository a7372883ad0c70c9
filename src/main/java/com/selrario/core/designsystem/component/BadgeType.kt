package com.selrario.core.designsystem.component

import androidx.compose.ui.graphics.Color
import com.selrario.core.designsystem.theme.backgroundDark
import com.selrario.core.designsystem.theme.hdBlue
import com.selrario.core.designsystem.theme.liveRed
import com.selrario.core.designsystem.theme.newGreen
import com.selrario.core.designsystem.theme.premiumGold
import com.selrario.core.designsystem.theme.textOnBrand

/**
 * NEW, FOUR_K and PREMIUM use dark text, while LIVE and HD use textOnBrand. FOUR_K and PREMIUM
 * share one background color.
 */
enum class BadgeType(val label: String, val bgColor: Color, val textColor: Color) {
    LIVE("EN VIVO", liveRed, textOnBrand),
    NEW("NUEVO", newGreen, backgroundDark),
    HD("HD", hdBlue, textOnBrand),
    FOUR_K("4K", premiumGold, backgroundDark),
    PREMIUM("PREMIUM", premiumGold, backgroundDark)
}
