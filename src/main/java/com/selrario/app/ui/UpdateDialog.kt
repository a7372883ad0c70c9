/*
 * Shows a full-screen modal prompt for one AppUpdate, built from its version name, optional
 * release notes and optional file size. The bottom of the card depends on the UpdateState the
 * caller passes in. Downloading shows an animated progress bar with a percentage. ReadyToInstall
 * and Error each show a single line of text. Any other state shows the action buttons. The
 * composable keeps no state of its own apart from the progress animation, so the dialog only
 * changes stage when the caller recomposes it with a new updateState. The onDownload and onDismiss
 * callbacks fire only from the buttons.
 */
package com.selrario.app.ui

import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandGradient
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SuccessGreen
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.AppUpdate

/**
 * Diálogo de actualización.
 * Muestra información de la nueva versión, progreso de descarga,
 * y botones de instalación.
 */
@Composable
fun UpdateDialog(
    update: AppUpdate,
    updateState: UpdateState,
    onDownload: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Full-screen scrim that dims whatever is behind to 85% opacity of BackgroundDark and centres
    // the fixed-width card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundDark.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center,
    ) {
        // This is the clickable TV Surface variant, so the card gets the clickable shape and
        // colour defaults. Its onClick is empty, so pressing the card itself does nothing; only
        // the buttons below act.
        Surface(
            modifier = Modifier
                .width(480.dp)
                .wrapContentHeight(),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(16.dp)),
            colors = ClickableSurfaceDefaults.colors(containerColor = SurfaceDark),
            onClick = {},
        ) {
            // The 32dp padding applies on all sides. Every child is centred horizontally,
            // including the multi-line release notes block.
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Ícono
                Icon(
                    imageVector = Icons.Filled.SystemUpdate,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = BrandPurpleLight,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Título
                Text(
                    text = "Actualización disponible",
                    style = SelraRioTypography.headlineMedium.copy(
                        color = TextPrimary,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Versión
                Text(
                    text = "Versión ${update.versionName}",
                    style = SelraRioTypography.bodyLarge.copy(
                        color = BrandPurpleLight,
                    ),
                )

                // Release notes
                if (update.releaseNotes.isNotEmpty()) {
                    // The spacer sits inside the check, so an empty releaseNotes string removes
                    // both the text and its gap rather than leaving a blank 16dp.
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = update.releaseNotes,
                        style = SelraRioTypography.bodyMedium.copy(color = TextSecondary),
                    )
                }

                // Tamaño del archivo
                if (update.fileSizeBytes > 0) {
                    // The size line appears only for a positive byte count. A zero or negative
                    // fileSizeBytes hides the line and its spacer entirely.
                    Spacer(modifier = Modifier.height(8.dp))
                    // Bytes are divided by 1024², then rounded to one decimal using the default
                    // locale. For example, 15,728,640 bytes gives 15.0 and 5,000,000 bytes gives
                    // 4.8. In a Spanish locale the decimal separator may print as a comma.
                    Text(
                        text = "Tamaño: %.1f MB".format(update.fileSizeBytes / (1024.0 * 1024.0)),
                        style = SelraRioTypography.bodySmall.copy(color = TextTertiary),
                    )
                }

                // This fixed gap separates the update details from the state-dependent area,
                // whichever branch below renders.
                Spacer(modifier = Modifier.height(24.dp))

                // Estado de descarga
                when (updateState) {
                    is UpdateState.Downloading -> {
                        // Maps the percentage onto the 0–1 fraction that fillMaxWidth takes, so 45
                        // becomes 0.45. Each change then glides to the new value over 300 ms. The
                        // animation state exists only while this branch is composed. On entering
                        // it, the bar starts at the current value without animating from zero.
                        val animatedProgress by animateFloatAsState(
                            targetValue = updateState.progressPercent / 100f,
                            animationSpec = tween(300),
                            label = "download_progress",
                        )

                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The track is 6dp tall and clipped to 3dp corners, which is half its
                            // height, so both ends are fully rounded. The clip also trims the fill
                            // inside it.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(6.dp)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(SurfaceVariant),
                            ) {
                                // The fill's width is the animated fraction of the track width; at
                                // 0.45 it covers 45% of the bar. It is drawn with the brand
                                // gradient and the same 3dp rounding, so its leading edge matches
                                // the track's ends.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .fillMaxWidth(animatedProgress)
                                        .background(
                                            BrandGradient,
                                            RoundedCornerShape(3.dp),
                                        ),
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            // The label uses the raw progressPercent, not the animated fraction.
                            // During the 300 ms tween the number can therefore run ahead of the
                            // bar.
                            Text(
                                text = "Descargando... ${updateState.progressPercent}%",
                                style = SelraRioTypography.bodySmall.copy(
                                    color = TextSecondary,
                                ),
                            )
                        }
                    }

                    is UpdateState.ReadyToInstall -> {
                        // In this state no buttons are rendered, so the dialog offers neither
                        // dismiss nor download. It stays until the caller supplies a different
                        // state.
                        Text(
                            text = "Descarga completa. Instalando...",
                            style = SelraRioTypography.bodyMedium.copy(
                                color = SuccessGreen,
                            ),
                        )
                    }

                    is UpdateState.Error -> {
                        // The error branch also renders no buttons. The message string is shown as
                        // given, in red, and the user has no action from the dialog itself.
                        Text(
                            text = updateState.message,
                            style = SelraRioTypography.bodyMedium.copy(
                                color = ErrorRed,
                            ),
                        )
                    }

                    else -> {
                        // Botones
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Buttons appear only in states other than Downloading, ReadyToInstall
                            // and Error. When the update is forced, the "Más tarde" button is left
                            // out. That leaves "Actualizar ahora" as the only choice, and
                            // onDismiss is never reachable.
                            if (!update.isForced) {
                                Button(
                                    onClick = onDismiss,
                                    colors = ButtonDefaults.colors(
                                        containerColor = SurfaceVariant,
                                        focusedContainerColor = SurfaceElevated,
                                    ),
                                ) {
                                    Text("Más tarde")
                                }
                            }

                            // onDownload is wired directly with no guard. Every press calls it
                            // again until the caller moves updateState into a branch that hides
                            // the buttons.
                            Button(
                                onClick = onDownload,
                                colors = ButtonDefaults.colors(
                                    containerColor = BrandPurple,
                                    focusedContainerColor = BrandPurpleLight,
                                ),
                            ) {
                                Text("Actualizar ahora")
                            }
                        }
                    }
                }
            }
        }
    }
}
