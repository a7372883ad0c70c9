package com.selrario.core.designsystem.component

import androidx.compose.ui.graphics.Color
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.HdBlue
import com.selrario.core.designsystem.theme.LiveRed
import com.selrario.core.designsystem.theme.NewGreen
import com.selrario.core.designsystem.theme.PremiumGold
import com.selrario.core.designsystem.theme.TextOnBrand

/**
 * NEW, FOUR_K and PREMIUM use dark text, while LIVE and HD use TextOnBrand. FOUR_K and PREMIUM
 * share one background color.
 */
enum class BadgeType(val label: String, val bgColor: Color, val textColor: Color) {
    LIVE("EN VIVO", LiveRed, TextOnBrand),
    NEW("NUEVO", NewGreen, BackgroundDark),
    HD("HD", HdBlue, TextOnBrand),
    FOUR_K("4K", PremiumGold, BackgroundDark),
    PREMIUM("PREMIUM", PremiumGold, BackgroundDark)
}
