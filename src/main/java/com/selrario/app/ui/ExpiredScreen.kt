/*
 * Draws a centred column for an account that is no longer active: a red heading, the username, the
 * expiry date when one is known, the renewal contact, and a button that calls onBackToLogin. It
 * keeps no state; every value comes from its parameters and AppConfig.
 */
package com.selrario.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.selrario.core.common.AppConfig
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shown when the panel reports the account as not active: who, since when, and whom to contact.
 * expiresAt is epoch milliseconds; 0 means the panel gave no date.
 */
@Composable
fun ExpiredScreen(username: String, expiresAt: Long, onBackToLogin: () -> Unit) {
    GradientBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // copy keeps the headline size and weight and only swaps the colour to ErrorRed.
            Text("Tu suscripción ha vencido", style = SelraRioTypography.headlineLarge.copy(color = ErrorRed))
            Text("Usuario: $username", style = SelraRioTypography.bodyLarge)
            if (expiresAt > 0) {
                // Formatted in the device's default time zone with a Spanish locale; for example
                // 86,400,000 ms reads 02/01/1970 under UTC but 01/01/1970 west of it.
                val date = SimpleDateFormat("dd/MM/yyyy", Locale("es")).format(Date(expiresAt))
                Text("Venció el $date", style = SelraRioTypography.bodyLarge)
            }
            Text(
                "Para renovarla escríbenos por WhatsApp al ${AppConfig.WHATSAPP_DISPLAY}",
                style = SelraRioTypography.bodyMedium.copy(color = TextSecondary),
            )
            // focusedContainerColor lightens the button while it holds D-pad focus, so the focused
            // state stands out on a TV.
            Button(
                onClick = onBackToLogin,
                colors = ButtonDefaults.colors(
                    containerColor = BrandPurple,
                    contentColor = TextOnBrand,
                    focusedContainerColor = BrandPurpleLight,
                ),
            ) {
                Text("Volver al inicio de sesión")
            }
        }
    }
}
