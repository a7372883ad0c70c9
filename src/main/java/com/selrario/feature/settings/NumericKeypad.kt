/*
 * Lays out a three-by-four PIN keypad for D-pad use and reports each press to the caller: digit
 * keys send their Char through onDigit, and the bottom row holds the show/hide key, 0 and
 * backspace. It keeps no state of its own. showPin only chooses the icon and label of the
 * show/hide key, and all twelve keys go through KeypadKey so they share one size, shape and colour
 * set.
 */
package com.selrario.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary

/** The PIN keypad for the remote: digits 1 to 9, then show/hide, 0 and backspace. */
@Composable
internal fun NumericKeypad(
    onDigit: (Char) -> Unit,
    onBackspace: () -> Unit,
    onToggleVisibility: () -> Unit,
    showPin: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each row string is walked character by character, so the digit passed on is a Char: the
        // middle key of row "456" sends '5'.
        listOf("123", "456", "789").forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { digit -> KeypadKey(onClick = { onDigit(digit) }) { Text("$digit", style = SelraRioTypography.headlineSmall) } }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            KeypadKey(onClick = onToggleVisibility) {
                // The icon and label show the action a press would take, so while the PIN is
                // visible the key offers to hide it.
                Icon(
                    imageVector = if (showPin) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = if (showPin) "Ocultar PIN" else "Mostrar PIN",
                )
            }
            // 0 is added separately because it sits in the bottom row between the two action keys.
            KeypadKey(onClick = { onDigit('0') }) { Text("0", style = SelraRioTypography.headlineSmall) }
            KeypadKey(onClick = onBackspace) { Icon(Icons.AutoMirrored.Filled.Backspace, contentDescription = "Borrar") }
        }
    }
}

@Composable
private fun KeypadKey(onClick: () -> Unit, content: @Composable () -> Unit) {
    // A fixed 72 by 44 dp size keeps every key the same, whatever its text or icon.
    Button(
        onClick = onClick,
        modifier = Modifier.size(width = 72.dp, height = 44.dp),
        shape = ButtonDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ButtonDefaults.colors(containerColor = SurfaceVariant, contentColor = TextPrimary, focusedContainerColor = SurfaceElevated),
    ) { content() }
}
