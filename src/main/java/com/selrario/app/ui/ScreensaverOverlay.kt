package com.selrario.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.BrandGradientSubtle
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Full-screen black screensaver that fades in while [isActive] is true.
 * Any key press dismisses it through [onDismiss].
 */
@Composable
fun ScreensaverOverlay(
    isActive: Boolean,
    onDismiss: () -> Unit,
) {
    // The content is composed fresh each time isActive turns true. Its remembered FocusRequester,
    // focus effect and ScreensaverContent's animations and clock loop therefore start over on
    // every showing. Hiding uses a 500 ms fade, half the 1000 ms fade-in.
    AnimatedVisibility(
        visible = isActive,
        enter = fadeIn(animationSpec = tween(1000)),
        exit = fadeOut(animationSpec = tween(500)),
    ) {
        // focusable lets this box hold focus, which it needs for onPreviewKeyEvent to receive key
        // presses; it takes focus from the screen underneath as soon as it shows.
        val focusRequester = remember { FocusRequester() }
        // The effect runs after the first composition is applied, so the focusRequester modifier
        // below is already attached when focus is requested.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .focusRequester(focusRequester)
                .focusable()
                .onPreviewKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown) {
                        // Only KeyDown dismisses and returns true, which stops that press from
                        // going further. The matching KeyUp returns false and is left for other
                        // handlers.
                        onDismiss()
                        true
                    } else false
                },
            contentAlignment = Alignment.Center,
        ) {
            // ScreensaverContent fills the box with its own black background, so the black shows
            // through even while the content is moving.
            ScreensaverContent()
        }
    }
}

/**
 * Clock, date and branding that drift slowly across the screen while
 * pulsing in alpha.
 */
@Composable
private fun ScreensaverContent() {
    // One infinite transition drives the drift and pulse values below. Each one starts from its
    // initial value whenever this content enters composition.
    val infiniteTransition = rememberInfiniteTransition(label = "screensaver")

    // Horizontal and vertical drift use different periods, so the content
    // wanders across the screen instead of moving along a single line.
    val driftX by infiniteTransition.animateFloat(
        initialValue = -80f,
        targetValue = 80f,
        animationSpec = infiniteRepeatable(
            animation = tween(12_000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "offset_x",
    )

    // The vertical leg takes 8 s against 12 s horizontally. A full there-and-back cycle is
    // therefore 16 s against 24 s, and the combined path repeats only every 48 s.
    val driftY by infiniteTransition.animateFloat(
        initialValue = -40f,
        targetValue = 40f,
        animationSpec = infiniteRepeatable(
            animation = tween(8_000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "offset_y",
    )

    // The pulse multiplies with each Text's own colour alpha. The clock's 0.8 therefore swings
    // between 0.48 and 0.8, and the 0.4 branding swings between 0.24 and 0.4.
    val alphaPulse by infiniteTransition.animateFloat(
        initialValue = 0.6f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(3_000),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "pulse",
    )

    // Clock + date updating every 30 seconds
    var currentTime by remember { mutableStateOf(formatTime()) }
    // Both values are formatted at first composition, so the text is filled before the ticking
    // effect runs.
    var currentDate by remember { mutableStateOf(formatDate()) }

    // The loop ends when this content leaves composition, because the effect's coroutine is
    // cancelled and delay is a cancellation point.
    LaunchedEffect(Unit) {
        // Just keep time and date ticking.
        while (true) {
            // The refresh is not aligned to minute boundaries, so the clock can lag by up to 30 s.
            // For example, if it starts at 10:00:45, it shows 10:00 until the 10:01:15 tick.
            currentTime = formatTime()
            currentDate = formatDate()
            delay(30_000)
        }
    }

    // The content is centred first, then offset by the drift. Its centre therefore stays within
    // ±80 dp horizontally and ±40 dp vertically of the screen centre.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // The offset only moves where the column is drawn and leaves its measured size unchanged,
        // so drifting never reflows the clock.
        Column(
            modifier = Modifier
                .offset(x = driftX.dp, y = driftY.dp)
                .alpha(alphaPulse),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clock
            Text(
                text = currentTime,
                style = SelraRioTypography.headlineLarge.copy(
                    color = TextPrimary.copy(alpha = 0.8f),
                    fontSize = 72.sp,
                    fontWeight = FontWeight.Thin,
                    letterSpacing = 4.sp,
                ),
            )

            Spacer(Modifier.height(8.dp))

            // Date
            Text(
                text = currentDate,
                style = SelraRioTypography.bodyLarge.copy(
                    color = TextSecondary.copy(alpha = 0.6f),
                    letterSpacing = 2.sp,
                ),
            )

            Spacer(Modifier.height(24.dp))

            // Branding
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                // The Row aligns its children to the bottom, so the 11 sp "tv" sits at the foot of
                // the 14 sp word rather than at its top.
                Text(
                    text = "AHORA",
                    style = SelraRioTypography.labelLarge.copy(
                        color = TextSecondary.copy(alpha = 0.4f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // A brush replaces the colour here, so the glyphs are painted with the gradient
                // instead of a flat colour.
                Text(
                    "tv",
                    style = SelraRioTypography.labelLarge.copy(
                        brush = BrandGradientSubtle,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }
}

/**
 * HH gives 24-hour time, for example 21:05. It uses the default locale and default time zone.
 */
private fun formatTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

/**
 * The Spanish locale is fixed whatever the device language is. The quoted 'de' is output
 * literally, for example "martes, 5 de marzo".
 */
private fun formatDate(): String = SimpleDateFormat("EEEE, d 'de' MMMM", Locale("es")).format(Date()).let {
    // Spanish day names come out in lowercase, so only the first character is uppercased, for
    // example "Martes, 5 de marzo".
    it.replaceFirstChar { c -> c.uppercase() }
}
