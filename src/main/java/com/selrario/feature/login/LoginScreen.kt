/*
 * Renders a TV login screen with an animated backdrop, a brand column and a card offering three
 * ways to sign in: username and password, an activation code, or an M3U list URL. All state comes
 * from LoginViewModel's uiState. Each keystroke, tab press and button press is forwarded to the
 * view model, and the screen only redraws from the state it gets back. Navigation happens when the
 * state raises its success or expired flag, which triggers the matching callback. Private helpers
 * draw the tab buttons, focus-aware text fields, the six-box code display and the background.
 */
package com.selrario.feature.login

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GlassSurface
import com.selrario.core.designsystem.component.LoadingIndicator
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandBlue
import com.selrario.core.designsystem.theme.BrandGradient
import com.selrario.core.designsystem.theme.BrandMagenta
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.ErrorRedSoft
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceGlassBorder
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary

/**
 * Stateless apart from the view model. onLoginExpired defaults to a no-op, so callers that ignore
 * expiry still compile, and hiltViewModel() supplies the view model unless a test or preview
 * passes one.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onLoginExpired: (username: String, expiredAt: Long) -> Unit = { _, _ -> },
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // changes made while the screen is stopped show up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the flag, the effect restarts only when loginSuccess changes, so onLoginSuccess
    // runs once per false-to-true change rather than on every recomposition. If the flag is
    // already true on first composition, it runs immediately.
    LaunchedEffect(uiState.loginSuccess) {
        if (uiState.loginSuccess) onLoginSuccess()
    }

    // expiredUsername and expiredAt are not keys: they are read at the moment the flag turns true,
    // and later changes to them while the flag stays true do not call onLoginExpired again.
    LaunchedEffect(uiState.loginExpired) {
        if (uiState.loginExpired) {
            onLoginExpired(uiState.expiredUsername, uiState.expiredAt)
        }
    }

    // Box stacks its children in order, so the background is drawn first and sits behind the
    // content row.
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedLoginBackground()

        // Both halves take weight 1f, so after 48dp padding on each side and the 64dp spacer they
        // split the remaining width equally.
        Row(
            modifier = Modifier.fillMaxSize().padding(48.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Left side: brand
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("AHORA", style = SelraRioTypography.brandTitle)
                // The style's brush paints the text with the brand gradient in place of a flat
                // colour.
                Text("tv", style = SelraRioTypography.brandSubtitle.copy(brush = BrandGradient))
                Spacer(Modifier.height(20.dp))
                Text(
                    "Tu entretenimiento, ahora.",
                    style = SelraRioTypography.bodyLarge.copy(color = TextSecondary),
                )
                Spacer(Modifier.height(8.dp))
                // A 120 by 3 dp bar filled with the same gradient, rounded by the clip before the
                // background is painted.
                Box(
                    modifier = Modifier.width(120.dp).height(3.dp)
                        .clip(RoundedCornerShape(2.dp)).background(BrandGradient),
                )
            }

            Spacer(Modifier.width(64.dp))

            // Right side: form card
            GlassSurface(modifier = Modifier.weight(1f), cornerRadius = 20.dp) {
                Column(
                    modifier = Modifier.padding(36.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text("Bienvenido", style = SelraRioTypography.headlineLarge)
                    Text("Elige como quieres conectarte", style = SelraRioTypography.bodyMedium)

                    Spacer(Modifier.height(4.dp))

                    // Tab row — 3 tabs
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(BackgroundDark.copy(alpha = 0.5f))
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // selected is derived from uiState, not stored here. Pressing a tab only
                        // asks the view model to change selectedTab, and the highlight moves once
                        // the new state arrives. Equal weights give the three tabs the same width.
                        TabButton(
                            text = "Usuario",
                            selected = uiState.selectedTab == LoginTab.CREDENTIALS,
                            onClick = { viewModel.onTabSelected(LoginTab.CREDENTIALS) },
                            modifier = Modifier.weight(1f),
                        )
                        TabButton(
                            text = "Codigo",
                            selected = uiState.selectedTab == LoginTab.CODE,
                            onClick = { viewModel.onTabSelected(LoginTab.CODE) },
                            modifier = Modifier.weight(1f),
                        )
                        TabButton(
                            text = "M3U",
                            selected = uiState.selectedTab == LoginTab.M3U,
                            onClick = { viewModel.onTabSelected(LoginTab.M3U) },
                            modifier = Modifier.weight(1f),
                        )
                    }

                    Spacer(Modifier.height(4.dp))

                    // Each tab reads and writes its own state field (username and password,
                    // activationCode, m3uUrl), so switching tabs does not overwrite another tab's
                    // input in this screen.
                    when (uiState.selectedTab) {
                        LoginTab.CREDENTIALS -> {
                            TvTextField(
                                value = uiState.username,
                                onValueChange = { viewModel.onUsernameChanged(it) },
                                placeholder = "Tu nombre de usuario",
                                label = "Usuario",
                            )
                            TvTextField(
                                value = uiState.password,
                                onValueChange = { viewModel.onPasswordChanged(it) },
                                placeholder = "Tu contraseña",
                                label = "Contraseña",
                                isPassword = true,
                            )
                        }
                        LoginTab.CODE -> {
                            Text(
                                "Ingresa el codigo de 6 digitos que te dio tu proveedor",
                                style = SelraRioTypography.bodySmall.copy(color = TextSecondary),
                            )
                            Spacer(Modifier.height(8.dp))
                            // Every edit is passed to the view model unfiltered. The input itself
                            // only limits how many characters the boxes display, not what can be
                            // typed.
                            ActivationCodeInput(
                                code = uiState.activationCode,
                                onCodeChange = { viewModel.onActivationCodeChanged(it) },
                            )
                        }
                        LoginTab.M3U -> {
                            TvTextField(
                                value = uiState.m3uUrl,
                                onValueChange = { viewModel.onM3uUrlChanged(it) },
                                placeholder = "https://ejemplo.com/lista.m3u",
                                label = "URL de la lista",
                            )
                            Text(
                                "Ingresa la URL completa de tu lista de canales M3U/M3U8",
                                style = SelraRioTypography.bodySmall.copy(color = TextSecondary),
                            )
                        }
                    }

                    // error is read twice, and the !! relies on the null check just above within
                    // the same composition pass.
                    if (uiState.error != null) {
                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(ErrorRedSoft).padding(12.dp),
                        ) {
                            Text(uiState.error!!,
                                style = SelraRioTypography.bodyMedium.copy(color = ErrorRed))
                        }
                    }

                    Spacer(Modifier.height(4.dp))

                    // The indicator box keeps the button's 52dp height, so the card does not jump
                    // in size. While loading there is no button, so onLoginClick cannot be pressed
                    // again.
                    if (uiState.isLoading) {
                        Box(modifier = Modifier.fillMaxWidth().height(52.dp),
                            contentAlignment = Alignment.Center) {
                            LoadingIndicator()
                        }
                    } else {
                        // This when is used as a value with no else branch, so adding a LoginTab
                        // value will not compile until it gets a label here.
                        val buttonText = when (uiState.selectedTab) {
                            LoginTab.CREDENTIALS -> "Conectar"
                            LoginTab.CODE -> "Activar"
                            LoginTab.M3U -> "Cargar lista"
                        }
                        // No field values are passed: onLoginClick works from the view model's own
                        // state.
                        Button(
                            onClick = { viewModel.onLoginClick() },
                            modifier = Modifier.fillMaxWidth().height(52.dp),
                            colors = ButtonDefaults.colors(
                                containerColor = BrandPurple,
                                contentColor = TextOnBrand,
                                focusedContainerColor = BrandPurpleLight,
                            ),
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(12.dp)),
                        ) {
                            Text(buttonText)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the code as six display-only boxes above a numeric text field that does the real editing.
 * Box i shows character i of code, or nothing. The box at index code.length gets a thicker
 * gradient border while the field has focus, marking where the next character lands. For example,
 * with code "123" and the field focused, boxes 0 to 2 show 1, 2, 3 and box 3 is highlighted. With
 * six or more characters, no box is highlighted.
 */
@Composable
private fun ActivationCodeInput(code: String, onCodeChange: (String) -> Unit) {
    // A single focus flag, set by the text field's onFocusChanged, drives both the field's border
    // and the highlighted box. The boxes themselves never take focus.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 6 individual digit boxes (display only)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (i in 0 until 6) {
                // getOrNull returns null past the end of the string, which leaves unfilled boxes
                // empty. Characters after index 5 are never shown in a box.
                val char = code.getOrNull(i)?.toString() ?: ""
                val isCurrentDigit = i == code.length && isFocused
                // border takes a Brush, so the unfocused border uses a linear gradient of one
                // colour twice, which paints as a solid SurfaceGlassBorder line.
                Box(
                    modifier = Modifier.weight(1f).height(64.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(BackgroundDark.copy(alpha = 0.6f))
                        .border(
                            width = if (isCurrentDigit) 2.dp else 1.dp,
                            brush = if (isCurrentDigit) BrandGradient
                            else Brush.linearGradient(listOf(SurfaceGlassBorder, SurfaceGlassBorder)),
                            shape = RoundedCornerShape(12.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        char,
                        style = SelraRioTypography.headlineLarge.copy(
                            color = if (char.isNotEmpty()) TextPrimary else TextTertiary,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }

        // In the field below, the modifier order is clip, background, border, then padding, so the
        // text sits inside the border. At 50dp high with 13dp vertical padding, 24dp is left for
        // the text line. KeyboardType.Number only asks for a numeric keyboard and does not reject
        // other characters.
        Spacer(Modifier.height(12.dp))

        // Text field where the code is typed
        BasicTextField(
            value = code,
            onValueChange = onCodeChange,
            modifier = Modifier
                .fillMaxWidth().height(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(BackgroundDark.copy(alpha = 0.4f))
                .border(
                    width = if (isFocused) 2.dp else 1.dp,
                    brush = if (isFocused) BrandGradient
                    else Brush.linearGradient(listOf(SurfaceGlassBorder, SurfaceGlassBorder)),
                    shape = RoundedCornerShape(10.dp),
                )
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .onFocusChanged { isFocused = it.isFocused },
            textStyle = SelraRioTypography.bodyLarge.copy(
                color = TextPrimary, letterSpacing = 8.sp, textAlign = TextAlign.Center,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(BrandPurple),
            decorationBox = { innerTextField ->
                if (code.isEmpty()) {
                    // The hint shows only while code is empty. innerTextField is still composed
                    // after it, so the cursor and typing keep working.
                    Text(
                        "Escribe tu codigo aqui",
                        modifier = Modifier.fillMaxWidth(),
                        style = SelraRioTypography.bodyMedium.copy(
                            color = TextTertiary, textAlign = TextAlign.Center,
                        ),
                    )
                }
                innerTextField()
            },
        )
    }
}

/**
 * Draws a dark fill with three faint radial-gradient circles, each drifting along one axis. One
 * infinite transition drives three floats with 6, 8 and 7 second tweens in reverse mode, so each
 * goes 0 to its target and back in 12, 16 and 14 seconds, and the combined pattern repeats every
 * 336 seconds.
 */
@Composable
private fun AnimatedLoginBackground() {
    val infiniteTransition = rememberInfiniteTransition(label = "login_bg")
    val offset1 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 80f,
        animationSpec = infiniteRepeatable(
            animation = tween(6000, easing = LinearEasing), repeatMode = RepeatMode.Reverse,
        ), label = "bg_offset1",
    )
    val offset2 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 60f,
        animationSpec = infiniteRepeatable(
            animation = tween(8000, easing = LinearEasing), repeatMode = RepeatMode.Reverse,
        ), label = "bg_offset2",
    )
    val offset3 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 45f,
        animationSpec = infiniteRepeatable(
            animation = tween(7000, easing = LinearEasing), repeatMode = RepeatMode.Reverse,
        ), label = "bg_offset3",
    )

    // The offsets are read inside the draw lambda, so each animation frame redraws the canvas
    // without recomposing this function. The offsets are added to pixel coordinates, so the drift
    // is in pixels and does not scale with screen density.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawRect(color = BackgroundDark)
        // Top-right glow that moves down by up to 80px. The gradient's centre and radius match the
        // circle's, so the colour fades to transparent exactly at its edge. On a 1920 by 1080
        // canvas, the centre runs from (1632, 108) to (1632, 188) with a radius of 960.
        drawCircle(
            brush = Brush.radialGradient(
                listOf(BrandPurple.copy(alpha = 0.12f), Color.Transparent),
                center = Offset(size.width * 0.85f, size.height * 0.1f + offset1),
                radius = size.width * 0.5f,
            ),
            radius = size.width * 0.5f,
            center = Offset(size.width * 0.85f, size.height * 0.1f + offset1),
        )
        // Bottom-left glow that moves right by up to 60px. At 1920 by 1080, the centre goes from
        // (192, 918) to (252, 918) with a radius of 864.
        drawCircle(
            brush = Brush.radialGradient(
                listOf(BrandBlue.copy(alpha = 0.1f), Color.Transparent),
                center = Offset(size.width * 0.1f + offset2, size.height * 0.85f),
                radius = size.width * 0.45f,
            ),
            radius = size.width * 0.45f,
            center = Offset(size.width * 0.1f + offset2, size.height * 0.85f),
        )
        // Central magenta glow, the faintest at 6% alpha, moving down by up to 45px from the
        // middle of the canvas.
        drawCircle(
            brush = Brush.radialGradient(
                listOf(BrandMagenta.copy(alpha = 0.06f), Color.Transparent),
                center = Offset(size.width * 0.5f, size.height * 0.5f + offset3),
                radius = size.width * 0.35f,
            ),
            radius = size.width * 0.35f,
            center = Offset(size.width * 0.5f, size.height * 0.5f + offset3),
        )
    }
}

/**
 * The selection state belongs to the caller, and pressing the button only calls onClick. The
 * height is fixed at 40dp, while the width comes from the caller's modifier, here an equal weight.
 */
@Composable
private fun TabButton(
    text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier,
) {
    // Unselected tabs are transparent, so SurfaceVariant on focus is what shows the D-pad position
    // on them.
    Button(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        colors = ButtonDefaults.colors(
            containerColor = if (selected) BrandPurple else Color.Transparent,
            contentColor = if (selected) TextOnBrand else TextSecondary,
            focusedContainerColor = if (selected) BrandPurpleLight else SurfaceVariant,
        ),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
    ) {
        // The text colour is set explicitly, so the label keeps TextOnBrand or TextSecondary
        // whether or not the button has focus.
        Text(text, style = SelraRioTypography.labelMedium.copy(
            color = if (selected) TextOnBrand else TextSecondary,
        ))
    }
}

/**
 * A single-line input with an optional label above it. The border turns into a 2dp gradient while
 * focused and is a flat 1dp line otherwise. When isPassword is set, PasswordVisualTransformation
 * masks only what is drawn: onValueChange still receives the real characters.
 */
@Composable
private fun TvTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    label: String = "",
    isPassword: Boolean = false,
) {
    // The focus state lives in this call site's composition, so each TvTextField tracks its own
    // focus separately.
    var isFocused by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        // isNotBlank hides the label both for the empty default and for a label made only of
        // spaces.
        if (label.isNotBlank()) {
            Text(label.uppercase(), style = SelraRioTypography.metadata)
        }
        // The layout matches the code field: padding after the border keeps the text inset 16dp
        // horizontally and 13dp vertically, leaving 24dp of the 50dp height for text. No
        // keyboardOptions are given, so the default keyboard is requested.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth().height(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(BackgroundDark.copy(alpha = 0.6f))
                .border(
                    width = if (isFocused) 2.dp else 1.dp,
                    brush = if (isFocused) BrandGradient
                    else Brush.linearGradient(listOf(SurfaceGlassBorder, SurfaceGlassBorder)),
                    shape = RoundedCornerShape(10.dp),
                )
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .onFocusChanged { isFocused = it.isFocused },
            textStyle = SelraRioTypography.bodyLarge.copy(color = TextPrimary),
            singleLine = true,
            cursorBrush = SolidColor(BrandPurple),
            visualTransformation = if (isPassword) PasswordVisualTransformation()
            else VisualTransformation.None,
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // The placeholder shows only while value is empty. For password fields it is
                    // not masked, because the transformation applies only to the entered text.
                    Text(placeholder,
                        style = SelraRioTypography.bodyMedium.copy(color = TextTertiary))
                }
                innerTextField()
            },
        )
    }
}
