/*
 * Draws the body of a four-digit PIN dialog inside a BoxScope: a lock badge, title and hint, four
 * digit slots, a text field, an optional error banner, a numeric keypad and Cancel/Confirm
 * buttons. The caller owns the state through two MutableState values, pin and showPin, and every
 * part reads or writes those same values, so typing in the field and pressing keypad keys update
 * the slots together. Both input paths keep pin at no more than four digits. Confirm passes the
 * current pin to onConfirm at whatever length it has, while Cancel only calls onDismiss.
 */
package com.selrario.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.*

@Composable
internal fun BoxScope.ParentalPinDialogContent(
    title: String,
    focusRequester: FocusRequester,
    error: String?,
    pin: MutableState<String>,
    showPin: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Arrangement.spacedBy puts a 20dp gap between children, so the explicit Spacers below add to
    // that gap rather than replace it.
    Column(
        modifier = Modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The lock badge is a 56dp rounded square filled with BrandPurple at 15% alpha, with the
        // icon centred on it.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(BrandPurple.copy(alpha = 0.15f), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = BrandPurpleLight,
            )
        }

        Text(text = title, style = SelraRioTypography.headlineMedium)
        Text(
            text = "Ingresa un PIN de 4 digitos para proteger contenido",
            style = SelraRioTypography.bodyMedium.copy(color = TextSecondary, textAlign = TextAlign.Center),
        )

        Spacer(Modifier.height(4.dp))

        // PIN slots; the slot that receives the next digit is highlighted
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each slot reads pin.value again on recomposition, so a change from the keyboard or
            // the keypad redraws all four slots.
            repeat(4) { index ->
                val filled = pin.value.getOrNull(index)
                // The highlighted slot is the one whose index equals the pin length. For pin "12"
                // it is index 2, the third slot. For a full pin of length 4 no index matches, so
                // no slot is highlighted.
                val isFocused = index == pin.value.length
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(BackgroundDark.copy(alpha = 0.7f))
                        .border(
                            width = if (isFocused) 2.dp else 1.dp,
                            brush = if (isFocused) BrandGradient else Brush.linearGradient(listOf(SurfaceGlassBorder, SurfaceGlassBorder)),
                            shape = RoundedCornerShape(14.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // getOrNull returns null for indices past the end of the pin, so unfilled
                    // slots stay empty instead of throwing.
                    if (filled != null) {
                        // While hidden, the Text is still emitted but with empty content, and the
                        // dot below shows in its place.
                        val displayText = if (showPin.value) filled.toString() else ""
                        Text(
                            text = displayText,
                            style = SelraRioTypography.headlineLarge.copy(
                                fontSize = if (showPin.value) 28.sp else 32.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                        // A 7dp corner radius on a 14dp box makes the dot a full circle.
                        if (!showPin.value) {
                            Box(
                                modifier = Modifier
                                    .size(14.dp)
                                    .background(TextPrimary, RoundedCornerShape(7.dp)),
                            )
                        }
                    }
                }
            }
        }

        // The field is the focus target for focusRequester, and it edits the same pin state the
        // slots display.
        BasicTextField(
            value = pin.value,
            onValueChange = { newValue ->
                val digitsOnly = newValue.filter { it.isDigit() }.take(4)
                pin.value = digitsOnly
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(BackgroundDark.copy(alpha = 0.5f))
                .border(1.dp, SurfaceGlassBorder, RoundedCornerShape(10.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .focusRequester(focusRequester),
            textStyle = SelraRioTypography.bodyLarge.copy(color = TextPrimary, letterSpacing = 12.sp, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            cursorBrush = SolidColor(BrandPurple),
            singleLine = true,
            decorationBox = {
                // While hidden, the field shows a dot for each digit, as the slots do.
                Text(
                    text = if (showPin.value) pin.value else "•".repeat(pin.value.length),
                    modifier = Modifier.fillMaxWidth(),
                    color = TextPrimary,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center,
                    letterSpacing = 16.sp,
                )
            },
        )

        // The error banner takes space only while error is non-null, so the layout below it shifts
        // when an error appears or clears.
        if (error != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(ErrorRedSoft)
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = error,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = SelraRioTypography.bodyMedium.copy(color = ErrorRed),
                )
            }
        }

        Spacer(Modifier.height(4.dp))
        // onDigit appends only while the pin is shorter than four, and onBackspace trims only a
        // non-empty pin. Together they keep pin within 0 to 4 characters. Toggling flips showPin,
        // which switches both the slots and the field between digits and dots.
        NumericKeypad(
            onDigit = { digit -> if (pin.value.length < 4) pin.value += digit },
            onBackspace = { if (pin.value.isNotEmpty()) pin.value = pin.value.dropLast(1) },
            onToggleVisibility = { showPin.value = !showPin.value },
            showPin = showPin.value,
        )

        Spacer(Modifier.height(8.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) on both buttons splits the row width evenly between them after the 12dp
            // gap.
            Button(
                onClick = onDismiss,
                modifier = Modifier.weight(1f).height(48.dp),
                shape = ButtonDefaults.shape(RoundedCornerShape(12.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = SurfaceVariant,
                    contentColor = TextSecondary,
                    focusedContainerColor = SurfaceElevated,
                ),
            ) { androidx.compose.material3.Text("Cancelar") }

            // The lambda reads pin.value at click time, so onConfirm receives the pin as it stands
            // then, including a partial one such as "12".
            Button(
                onClick = { onConfirm(pin.value) },
                modifier = Modifier.weight(1f).height(48.dp),
                shape = ButtonDefaults.shape(RoundedCornerShape(12.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = BrandPurple,
                    contentColor = TextOnBrand,
                    focusedContainerColor = BrandPurpleLight,
                ),
            ) { androidx.compose.material3.Text("Confirmar") }
        }
    }
}
