/*
 * Shows a timed splash for a TV app: a coroutine moves an integer phase from 0 to 1 to 2 and then
 * calls the finish callback. Each animated value takes its target from that phase. Phase 1 brings
 * in the icon and wordmark with a shared scale and alpha. Phase 2 fades in the tagline and loading
 * bar while the bar fills. A separate infinite transition pulses a glow behind everything. Because
 * the animations only read the phase, changing the delays retimes the whole sequence.
 */
package com.selrario.app.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandGradient
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import kotlinx.coroutines.delay

/**
 * Splash Screen.
 * Logo "AHORA tv" con gradiente de marca + animación + fade.
 */
@Composable
fun SplashScreen(onSplashFinished: () -> Unit) {
    // Animation phases: 0 = hidden, 1 = logo appear, 2 = loading
    val animationPhase = remember { mutableIntStateOf(0) }

    // Logo scale animation
    val logoScale by animateFloatAsState(
        targetValue = if (animationPhase.intValue >= 1) 1f else 0.5f,
        animationSpec = tween(
            durationMillis = 600,
            easing = FastOutSlowInEasing,
        ),
        label = "logo_scale",
    )

    // Logo alpha animation
    val logoAlpha by animateFloatAsState(
        targetValue = if (animationPhase.intValue >= 1) 1f else 0f,
        animationSpec = tween(
            durationMillis = 500,
        ),
        label = "logo_alpha",
    )

    // Subtitle alpha
    val subtitleAlpha by animateFloatAsState(
        targetValue = if (animationPhase.intValue >= 2) 1f else 0f,
        animationSpec = tween(
            durationMillis = 400,
        ),
        label = "subtitle_alpha",
    )

    // Loading bar progress
    val loadingProgress by animateFloatAsState(
        targetValue = if (animationPhase.intValue >= 2) 1f else 0f,
        animationSpec = tween(
            durationMillis = 800,
            easing = LinearEasing,
        ),
        label = "loading",
    )

    // Infinite pulse for glow effect
    val infiniteTransition = rememberInfiniteTransition(label = "glow")
    // The glow runs for as long as the screen is composed and has no link to the phase. It rises
    // from 0.3 to 0.7 over 1000 ms and falls back, so one full pulse takes two seconds.
    val glowAlpha by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "glow_alpha",
    )

    // Launch animation sequence
    LaunchedEffect(Unit) {
        // Phase 1: Logo appears
        delay(200)
        // At 200 ms the logo targets switch. Alpha reaches 1 at 700 ms, and scale grows from 0.5
        // to 1 by 800 ms, the same moment phase 2 begins.
        animationPhase.intValue = 1

        // Phase 2: Subtitle + loading
        delay(600)
        // The targets use >= checks, so phase 2 keeps the logo fully shown. The tagline fades in
        // by 1200 ms, and the bar fills linearly until 1600 ms.
        animationPhase.intValue = 2

        // Phase 3: Transition to main content
        delay(1200)
        // The callback fires 2000 ms after launch, 400 ms after the bar is full. The Unit key
        // makes the sequence run once each time the screen enters composition. If the screen
        // leaves earlier, the coroutine is cancelled and the callback never runs.
        onSplashFinished()
    }

    // Box stacks its children, so the glow is drawn under the column and both are centered on the
    // screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundDark),
        contentAlignment = Alignment.Center,
    ) {
        // Background gradient glow
        Box(
            modifier = Modifier
                .size(200.dp)
                .alpha(glowAlpha)
                .background(
                    brush = BrandGradient,
                    shape = RoundedCornerShape(100.dp),
                )
                .alpha(0.15f),
        )

        // Scale and alpha work as drawing layers and do not change measured size. The column
        // therefore keeps one layout through every phase, and nothing shifts while the logo grows.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // App icon with gradient
            Box(
                modifier = Modifier
                    .scale(logoScale)
                    .alpha(logoAlpha),
                contentAlignment = Alignment.Center,
            ) {
                // The parent box holds the shared scale and alpha, so this 80 dp gradient square
                // grows and fades in step with the wordmark.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .background(
                            brush = BrandGradient,
                            shape = RoundedCornerShape(20.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Negative letter spacing tightens the single glyph inside the square.
                    Text(
                        text = "A",
                        style = SelraRioTypography.headlineLarge.copy(
                            color = Color.White,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = (-2).sp,
                        ),
                    )
                }
            }

            // In the wordmark row below, bottom alignment lines up the smaller 24 sp gradient "tv"
            // with the bottom of the 36 sp "AHORA".
            Spacer(modifier = Modifier.height(16.dp))

            // "AHORA" text
            Row(
                modifier = Modifier
                    .scale(logoScale)
                    .alpha(logoAlpha),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // "AHORA" part
                Text(
                    text = "AHORA",
                    style = SelraRioTypography.headlineLarge.copy(
                        color = TextPrimary,
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-1).sp,
                    ),
                )
                // "tv" part (gradient)
                Text(
                    text = "tv",
                    style = SelraRioTypography.headlineLarge.copy(
                        brush = BrandGradient,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }

            // The tagline fades with subtitleAlpha but is not scaled, so it appears at full size
            // in phase 2.
            Spacer(modifier = Modifier.height(8.dp))

            // Tagline
            Text(
                text = "Tu entretenimiento, ahora",
                modifier = Modifier.alpha(subtitleAlpha),
                style = SelraRioTypography.bodyMedium.copy(
                    color = TextSecondary,
                    letterSpacing = 1.sp,
                ),
            )

            // The bar below is a 120 by 3 dp clipped track, and its fill fades with subtitleAlpha
            // along with the tagline.
            Spacer(modifier = Modifier.height(32.dp))

            // Loading bar
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(3.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(SurfaceVariant)
                    .alpha(subtitleAlpha),
            ) {
                // fillMaxWidth takes loadingProgress as a fraction of the 120 dp track: 0 gives
                // zero width, 0.5 gives 60 dp and 1 fills the track.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(loadingProgress)
                        .background(
                            brush = BrandGradient,
                            shape = RoundedCornerShape(2.dp),
                        ),
                )
            }
        }
    }
}
