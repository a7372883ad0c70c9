package com.selrario.core.designsystem.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.brandPurple
import com.selrario.core.designsystem.theme.brandPurpleLight
import com.selrario.core.designsystem.theme.surfaceElevated
import com.selrario.core.designsystem.theme.surfaceVariant
import com.selrario.core.designsystem.theme.textOnBrand
import com.selrario.core.designsystem.theme.textSecondary

/** A pill that filters a catalogue by category; the selected one is filled with the brand colour. */
@Composable
fun CategoryChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(RoundedCornerShape(20.dp)),
        colors = ButtonDefaults.colors(
            containerColor = if (selected) brandPurple else surfaceVariant,
            contentColor = if (selected) textOnBrand else textSecondary,
            focusedContainerColor = if (selected) brandPurpleLight else surfaceElevated,
        ),
    ) {
        Text(text = label, style = SelraRioTypography.labelMedium.copy(color = if (selected) textOnBrand else textSecondary))
    }
}
