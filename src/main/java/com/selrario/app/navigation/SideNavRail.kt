/*
 * Builds the collapsible side navigation rail for a TV screen, which shows eight destinations
 * split into a main group and a utility group. The rail starts 72dp wide and animates to 210dp
 * while any of its items holds D-pad focus. SideNavRail owns the single expanded flag and passes
 * it down to the logo, the separator and every item, so they all switch layout together. It takes
 * the current route from the caller to mark the selected item, and reports clicks back to the
 * caller through onNavigate. The rail keeps no state of its own beyond focus.
 */
package com.selrario.app.navigation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandGradient
import com.selrario.core.designsystem.theme.BrandGradientVertical
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.FocusBorder
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceGlassBorder
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary

// ─────────────────────────────────────────────────────────────────────────────
//  SIDEBAR PREMIUM
//  Colapsado: 72dp  →  Expandido: 210dp  (al ganar foco)
//
//  Secciones:
//   ┌────────────────┐
//   │  A  [logo]     │  ← marca expandida/colapsada
//   │                │
//   │  🏠 Inicio     │  ← funcionalidad
//   │  📡 TV en Vivo │
//   │  📅 Guía TV   │
//   │  🎬 Películas  │
//   │  📺 Series     │
//   │  🔍 Buscar     │
//   │  ❤  Favoritos  │
//   │  ⚙  Ajustes    │
//   │                │
//   │  — version —   │
//   └────────────────┘
// ─────────────────────────────────────────────────────────────────────────────

// ── Data ──────────────────────────────────────────────────────────────────────

val mainNavItems = listOf(
    NavItem(Screen.Home,    "Inicio",       Icons.Filled.Home),
    NavItem(Screen.LiveTv,  "TV en Vivo",  Icons.Filled.LiveTv),
    NavItem(Screen.Epg,     "Guía TV",     Icons.Filled.Schedule),
    NavItem(Screen.Vod,     "Películas",   Icons.Filled.Movie),
    NavItem(Screen.Series,  "Series",      Icons.Filled.VideoLibrary),
)

/**
 * These items are drawn below the separator, after mainNavItems, in the order listed here.
 */
val utilNavItems = listOf(
    NavItem(Screen.Search,    "Buscar",    Icons.Filled.Search),
    NavItem(Screen.Favorites, "Favoritos", Icons.Filled.Favorite),
    NavItem(Screen.Settings,  "Ajustes",   Icons.Filled.Settings),
)

/**
 * Concatenates the two groups, main items first, into one eight-item list.
 */
val navItems = mainNavItems + utilNavItems

// ── SideNavRail ───────────────────────────────────────────────────────────────

@Composable
fun SideNavRail(
    currentRoute: String?,
    onNavigate: (Screen) -> Unit,
    modifier: Modifier = Modifier,
) {
    // UX: la barra aparece colapsada y se expande solo cuando alguno de sus
    // elementos tiene foco (D-pad).
    var isExpanded by remember { mutableStateOf(false) }
    // A focus change flips the target, and the width moves between 72dp and 210dp over 280ms; a
    // reversal partway through animates from the current width.
    val width by animateDpAsState(
        targetValue  = if (isExpanded) 210.dp else 72.dp,
        animationSpec = tween(durationMillis = 280),
        label        = "nav_width",
    )

    // Width comes before padding, so the 72dp includes the 8dp side padding and leaves 56dp for
    // children (194dp when expanded). The end-border gradient is applied after the vertical
    // gradient, so it paints over it across the full width. Its infinite endX resolves to the
    // right edge. hasFocus is true when focus sits anywhere inside the column, so moving between
    // items keeps the rail expanded.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .width(width)
            .background(
                Brush.verticalGradient(
                    listOf(
                        BackgroundDark.copy(alpha = 0.97f),
                        SurfaceDark.copy(alpha = 0.95f),
                        BackgroundDark.copy(alpha = 0.97f),
                    )
                )
            )
            // borde derecho sutil
            .drawEndBorder()
            .padding(horizontal = 8.dp, vertical = 16.dp)
            // Se expande mientras algún hijo (un NavRailItem) tenga el foco.
            .onFocusChanged { isExpanded = it.hasFocus },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ── Marca superior
        NavBrandLogo(isExpanded = isExpanded)

        // Fixed 20dp gap between the logo and the first item.
        Spacer(Modifier.height(20.dp))

        // ── Secciones principales
        mainNavItems.forEach { item ->
            val isSelected = currentRoute == item.screen.route
            // An item counts as selected only when currentRoute equals its screen's route exactly.
            NavRailItem(
                item        = item,
                isSelected  = isSelected,
                isExpanded  = isExpanded,
                onClick     = { onNavigate(item.screen) },
            )
        }

        // ── Separador
        NavSeparator(isExpanded = isExpanded)

        // ── Utilidades
        utilNavItems.forEach { item ->
            val isSelected = currentRoute == item.screen.route
            // Same selection and click wiring as the main loop, so both loops must be changed
            // together.
            NavRailItem(
                item        = item,
                isSelected  = isSelected,
                isExpanded  = isExpanded,
                onClick     = { onNavigate(item.screen) },
            )
        }

        // Weight claims all leftover column height, which pushes the version label to the bottom
        // edge.
        Spacer(Modifier.weight(1f))

        // ── Versión app (solo expandido)
        if (isExpanded) {
            // Shown only while expanded, so the collapsed rail never renders it.
            Text(
                text  = "v1.0.0",
                style = SelraRioTypography.metadata.copy(
                    color = TextTertiary.copy(alpha = 0.5f)
                ),
                modifier = Modifier.padding(bottom = 4.dp),
            )
        }
    }
}

// ── Marca superior ────────────────────────────────────────────────────────────

@Composable
private fun NavBrandLogo(isExpanded: Boolean) {
    // The 12dp clip matches the monogram's rounded background, so both logo forms share one corner
    // radius.
    Box(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The brand swaps instantly on the flag, while the rail width is still animating.
        if (isExpanded) {
            // Bottom alignment puts the bottoms of the 20sp word and the 15sp suffix on one line.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Center,
            ) {
                // Negative letter spacing tightens the heavy word.
                Text(
                    text  = "AHORA",
                    style = SelraRioTypography.headlineMedium.copy(
                        color         = TextPrimary,
                        fontSize      = 20.sp,
                        fontWeight    = FontWeight.Black,
                        letterSpacing = (-0.5).sp,
                    ),
                )
                // The gradient brush fills the suffix's glyphs instead of giving them a flat
                // colour.
                Text(
                    text  = "tv",
                    style = SelraRioTypography.headlineMedium.copy(
                        brush         = BrandGradient,
                        fontSize      = 15.sp,
                        fontWeight    = FontWeight.Bold,
                    ),
                )
            }
        } else {
            // Monograma colapsado "A"
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .background(BrandGradient, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // White text is used so the letter stands out on the gradient tile.
                Text(
                    text  = "A",
                    style = SelraRioTypography.headlineMedium.copy(
                        color      = Color.White,
                        fontSize   = 20.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-1).sp,
                    ),
                )
            }
        }
    }
}

// ── Separador ─────────────────────────────────────────────────────────────────

@Composable
private fun NavSeparator(isExpanded: Boolean) {
    // Padding is applied before fillMaxWidth, so the line is the inner width minus both sides: 56
    // − 24 = 32dp collapsed, 194 − 32 = 162dp expanded. It jumps between these values rather than
    // animating.
    val horizontalPadding = if (isExpanded) 16.dp else 12.dp
    // The background follows the 1dp height, so only a thin line is painted.
    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = 10.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(SurfaceGlassBorder),
    )
}

// ── Item de navegación ────────────────────────────────────────────────────────

@Composable
private fun NavRailItem(
    item: NavItem,
    isSelected: Boolean,
    isExpanded: Boolean,
    onClick: () -> Unit,
) {
    // Tracks focus on this item alone, separately from the rail-wide flag.
    var isFocused by remember { mutableStateOf(false) }
    // Scale is a draw-time transform, so the 1.04 growth (44dp to about 45.8dp) does not shift
    // neighbouring items.
    val scale by animateFloatAsState(
        targetValue  = if (isFocused) 1.04f else 1.0f,
        animationSpec = tween(durationMillis = 150),
        label        = "nav_scale",
    )

    // The checks run in order, so a selected item keeps its accent icon tint even while it is
    // focused.
    val iconColor = when {
        // The selected state takes priority.
        isSelected -> BrandPurpleLight
        // Focus brightens the icon only when the item is not selected.
        isFocused  -> TextPrimary
        else       -> TextSecondary
    }
    // Text colour only matters when expanded, since the label is hidden otherwise.
    val textColor = when {
        // A selected item always gets primary text colour.
        isSelected -> TextPrimary
        // A focused item also gets primary text colour, so selected and focused labels look the
        // same.
        isFocused  -> TextPrimary
        else       -> TextSecondary
    }

    // Height is set before the vertical padding, so the visible surface is 46 − 2 = 44dp tall. A
    // selected but unfocused item gets a 0.18-alpha purple fill. Any focused item gets 0.22 alpha
    // plus a 1.5dp focus border, whether or not it is selected.
    Surface(
        onClick  = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp)
            .padding(vertical = 1.dp)
            .scale(scale)
            .onFocusChanged { isFocused = it.isFocused },
        shape    = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors   = ClickableSurfaceDefaults.colors(
            containerColor        = if (isSelected) BrandPurple.copy(alpha = 0.18f) else Color.Transparent,
            focusedContainerColor = BrandPurple.copy(alpha = 0.22f),
        ),
        border   = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(1.5.dp, FocusBorder),
                shape  = RoundedCornerShape(10.dp),
            ),
        ),
    ) {
        // The 14dp side padding leaves 166dp of row content when expanded. Collapsed, the icon is
        // centred; expanded, the content starts at the left.
        Row(
            modifier              = Modifier.fillMaxSize().padding(horizontal = 14.dp),
            verticalAlignment     = Alignment.CenterVertically,
            horizontalArrangement = if (isExpanded) Arrangement.Start else Arrangement.Center,
        ) {
            // Indicador lateral para item seleccionado
            if (isSelected) {
                // A 3×20dp bar with a vertical gradient marks the selected item beside its icon.
                Box(
                    modifier = Modifier
                        .width(3.dp)
                        .height(20.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(BrandGradientVertical),
                )
                // The gap after the bar is 10dp expanded and 8dp collapsed.
                Spacer(Modifier.width(if (isExpanded) 10.dp else 8.dp))
            }

            // The label doubles as the content description, so the icon still carries the label
            // when the text is hidden.
            Icon(
                imageVector        = item.icon,
                contentDescription = item.label,
                modifier           = Modifier.size(22.dp),
                tint               = iconColor,
            )

            // The label appears as soon as the flag is true, even before the width animation
            // finishes.
            if (isExpanded) {
                // Fixed 14dp gap between the icon and the label.
                Spacer(Modifier.width(14.dp))
                // Uses labelLarge with the colour chosen above.
                Text(
                    text  = item.label,
                    style = SelraRioTypography.labelLarge.copy(color = textColor),
                )
            }
        }
    }
}

// ── Borde derecho sutil del sidebar ──────────────────────────────────────────

private fun Modifier.drawEndBorder(): Modifier = this.then(
    Modifier.background(
        Brush.horizontalGradient(
            listOf(Color.Transparent, SurfaceGlassBorder),
            startX = 0f,
            endX   = Float.POSITIVE_INFINITY,
        )
    )
)
