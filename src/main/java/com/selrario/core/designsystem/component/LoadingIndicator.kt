/*
 * Two loading views in brand purple: a bare spinner sized by the caller, and a full-screen version
 * that centres a larger spinner above a message.
 */
package com.selrario.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.TextSecondary

/**
 * Indeterminate Material spinner, since no progress value is passed; the defaults suit inline use.
 */
@Composable
fun LoadingIndicator(
    size: Dp = 32.dp,
    strokeWidth: Dp = 3.dp,
) {
    CircularProgressIndicator(
        modifier = Modifier.size(size),
        color = BrandPurple,
        strokeWidth = strokeWidth,
    )
}

/**
 * Whole-screen loading state: the indicator with its message below.
 */
@Composable
fun LoadingScreen(message: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Overrides the 32 dp size and 3 dp stroke defaults for the whole-screen case.
        LoadingIndicator(size = 48.dp, strokeWidth = 4.dp)
        // The message takes bodyLarge's size but TextSecondary's colour.
        Text(text = message, style = SelraRioTypography.bodyLarge.copy(color = TextSecondary))
    }
}
