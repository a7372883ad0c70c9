package com.selrario.feature.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector

// Restart lambda: re-runs the control icon button with the captured arguments and Compose flags.
class PlayerControlsOverlayLambda7(
    private val icon: ImageVector,
    private val contentDescription: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val iconSize: Float,
    private val selected: Boolean,
    private val focusRequester: FocusRequester,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // iconSize is forwarded as a plain Float. selected and focusRequester pass through as
        // captured. changed and defaults return unchanged, so the rerun applies the same defaulted
        // parameters.
        recomposeControlIconButton(icon = icon, contentDescription = contentDescription, onClick = onClick, modifier = modifier, iconSize = iconSize, selected = selected, focusRequester = focusRequester, changed = changed, defaults = defaults, composer = p1, force = p2)
    }
}
