/*
 * Shows a network speed test in a dialog and renders its three states: running, idle, and a
 * finished result. SpeedTestDialog is stateless: the caller owns isRunning and result, and passes
 * onRunTest, which the dialog calls at most once on entry. The state is handed to
 * SpeedTestDialogContent, and the public building blocks here (icon, state views, button labels)
 * are internal so that content can assemble them. In the result view, the StreamQuality of a
 * SpeedTestResult picks one color and icon that tint the speed number, the quality badge and the
 * badge icon together.
 */
package com.selrario.feature.settings

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NetworkCheck
import androidx.compose.material.icons.filled.SignalCellular4Bar
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material.icons.filled.SignalCellularAlt1Bar
import androidx.compose.material.icons.filled.SignalCellularAlt2Bar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GlassSurface
import com.selrario.core.designsystem.component.LoadingIndicator
import com.selrario.core.designsystem.theme.BrandCyan
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SuccessGreen
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.designsystem.theme.WarningYellow
import com.selrario.core.model.SpeedTestResult
import com.selrario.core.model.StreamQuality

/**
 * Speed test dialog — shows download speed in Mbps with color-coded quality.
 * Auto-starts the test on first composition.
 */
@Composable
fun SpeedTestDialog(
    isRunning: Boolean,
    result: SpeedTestResult?,
    onRunTest: () -> Unit,
    onDismiss: () -> Unit
) {
    // Turning off the platform default width lets the fixed 460dp width of the GlassSurface below
    // take effect instead of the platform's dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        GlassSurface(modifier = Modifier.width(460.dp), cornerRadius = 20.dp) {
            SpeedTestDialogContent(isRunning = isRunning, result = result, onDismiss = onDismiss, onRunTest = onRunTest)
        }
    }

    // Keyed on Unit, this runs only when the dialog enters composition and reads result and
    // isRunning as they are then; later changes, including a result going back to null, do not
    // start another test.
    LaunchedEffect(Unit) {
        if (result == null && !isRunning) onRunTest()
    }
}

/**
 * Draws the 64dp rounded tile with the network icon, spinning it while a test runs.
 */
@Composable
internal fun SpeedTestIcon(isRunning: Boolean) {
    val infiniteTransition = rememberInfiniteTransition(label = "speed_icon")
    // The transition runs whether or not isRunning is true: one full 0 to 360 degree turn every
    // 2000 ms at constant speed, then it jumps back to 0.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "speed_rotation"
    )

    // The rotate modifier is added only while running, and it sits after background in the chain,
    // so the turn applies to the content that follows, not to the tinted tile; when idle the icon
    // stays upright.
    Box(
        modifier = Modifier
            .size(64.dp)
            .background(BrandPurple.copy(alpha = 0.15f), RoundedCornerShape(18.dp))
            .then(if (isRunning) Modifier.rotate(rotation) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            Icons.Filled.NetworkCheck,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = BrandPurpleLight
        )
    }
}

@Composable
internal fun SpeedTestRunningView() {
    // Shown while the test is in progress: a spinner and two status lines, spaced 16dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingIndicator(size = 48.dp, strokeWidth = 4.dp)
        Text(
            text = "Probando velocidad...",
            style = SelraRioTypography.bodyLarge.copy(color = TextSecondary)
        )
        Text(
            text = "Conectando al servidor de streaming",
            style = SelraRioTypography.bodySmall.copy(color = TextTertiary)
        )
    }
}

@Composable
internal fun SpeedTestIdleView() {
    // Shown when there is no result and nothing is running, prompting the user to press the start
    // button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Presiona \"Iniciar test\" para medir la velocidad",
            style = SelraRioTypography.bodyMedium.copy(
                color = TextTertiary,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
internal fun SpeedTestResultView(result: SpeedTestResult) {
    // Both when expressions must be exhaustive over StreamQuality, so adding a quality value fails
    // to compile until it gets a color and an icon here.
    val qualityColor = when (result.quality) {
        StreamQuality.POOR -> ErrorRed
        StreamQuality.FAIR -> WarningYellow
        StreamQuality.GOOD -> SuccessGreen
        StreamQuality.EXCELLENT -> BrandCyan
    }
    val qualityIcon = when (result.quality) {
        StreamQuality.POOR -> Icons.Filled.SignalCellularAlt1Bar
        StreamQuality.FAIR -> Icons.Filled.SignalCellularAlt2Bar
        StreamQuality.GOOD -> Icons.Filled.SignalCellularAlt
        StreamQuality.EXCELLENT -> Icons.Filled.SignalCellular4Bar
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Big speed number
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // String.format uses the default locale and one decimal, so 12.34 shows as 12.3, or as
            // 12,3 under a locale with a comma separator.
            Text(
                text = String.format("%.1f", result.downloadSpeedMbps),
                style = SelraRioTypography.displayLarge.copy(
                    color = qualityColor,
                    fontSize = 52.sp,
                    fontWeight = FontWeight.Black
                )
            )
            Spacer(Modifier.width(8.dp))
            // The bottom padding, together with the Row's bottom alignment, lifts the unit label
            // so it sits near the baseline of the larger number.
            Text(
                text = "Mbps",
                style = SelraRioTypography.headlineSmall.copy(color = TextSecondary),
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }

        // Quality indicator
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(qualityColor.copy(alpha = 0.12f))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    qualityIcon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = qualityColor
                )
                // The badge text comes from the quality's own labelEs, so it matches the color and
                // icon chosen above.
                Text(
                    text = result.quality.labelEs,
                    style = SelraRioTypography.labelLarge.copy(color = qualityColor)
                )
            }
        }

        // Latency + server row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // A negative latency means there is no measurement: -1 shows N/A in gray. Otherwise
            // the thresholds are strict, so 85 ms is green, 150 ms is yellow, and exactly 300 ms
            // falls into red.
            SpeedMetricCard(
                label = "Latencia",
                value = if (result.latencyMs >= 0) "${result.latencyMs} ms" else "N/A",
                color = when {
                    result.latencyMs < 0 -> TextTertiary
                    result.latencyMs < 100 -> SuccessGreen
                    result.latencyMs < 300 -> WarningYellow
                    else -> ErrorRed
                }
            )
            SpeedMetricCard(
                label = "Servidor",
                value = result.serverUrl
                    .removePrefix("http://")
                    .removePrefix("https://")
                    .substringBefore("/"),
                color = TextSecondary
            )
        }
    }
}

/** The close button's label. */
@Composable
internal fun SpeedTestDialogCloseButtonContent() {
    // Kept as a separate composable so the caller can place it inside its own button.
    Text("Cerrar")
}

/** The run button's label: a second run repeats the test. */
@Composable
internal fun SpeedTestDialogRunButtonContent(result: SpeedTestResult?) {
    // The label switches on result alone, so after a finished run it reads Repetir test even while
    // a new run is in progress.
    Text(if (result != null) "Repetir test" else "Iniciar test")
}

/**
 * A small rounded card with a caption over a colored value, used for the latency and server
 * entries.
 */
@Composable
private fun SpeedMetricCard(label: String, value: String, color: Color) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(SurfaceVariant.copy(alpha = 0.5f))
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Kotlin's uppercase() ignores the device locale, so Latencia always renders as LATENCIA.
        Text(
            text = label.uppercase(),
            style = SelraRioTypography.metadata
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = value,
            style = SelraRioTypography.labelLarge.copy(color = color)
        )
    }
}
