/*
 * Renders the speed-test dialog body as one centered column whose middle section switches among
 * three views based on the caller's isRunning and result, above a row of close and run buttons.
 * The caller owns all state: this composable only reads it and forwards clicks through onDismiss
 * and onRunTest, so it never starts or stops a test itself. Because it extends BoxScope, it can
 * only be called inside a Box.
 */
package com.selrario.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.model.SpeedTestResult

/**
 * Body content of the speed-test dialog: icon, title, description, the
 * running / result / idle view, and Close/Run buttons.
 */
@Composable
internal fun BoxScope.SpeedTestDialogContent(
    isRunning: Boolean,
    result: SpeedTestResult?,
    onDismiss: () -> Unit,
    onRunTest: () -> Unit,
) {
    // The 20dp spacing applies between every child, spacers included, so the 4dp spacer below puts
    // 20 + 4 + 20 = 44dp between the description and the state view.
    Column(
        modifier = Modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The icon receives only isRunning, not result.
        SpeedTestIcon(isRunning = isRunning)

        Text(
            text = "Test de velocidad",
            style = SelraRioTypography.headlineMedium,
        )

        Text(
            text = "Mide la velocidad de conexion al servidor de streaming",
            style = SelraRioTypography.bodyMedium.copy(
                color = TextSecondary,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(4.dp))

        // isRunning is checked first, so an earlier result stays hidden while a new test runs. The
        // result view appears only when no test is running and result is non-null. Otherwise the
        // idle view is shown.
        if (isRunning) {
            SpeedTestRunningView()
        } else if (result != null) {
            SpeedTestResultView(result = result)
        } else {
            SpeedTestIdleView()
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Both buttons use weight(1f), so they split the row evenly. When the run button is
        // hidden, the close button is the only weighted child and fills the full width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The close button stays visible during a run, so the dialog can be dismissed
            // mid-test.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                shape = ButtonDefaults.shape(
                    shape = RoundedCornerShape(12.dp),
                ),
                colors = ButtonDefaults.colors(
                    containerColor = SurfaceVariant,
                    contentColor = TextSecondary,
                    focusedContainerColor = SurfaceElevated,
                ),
            ) {
                SpeedTestDialogCloseButtonContent()
            }

            // The run button is hidden while a test is in progress.
            if (!isRunning) {
                Button(
                    onClick = onRunTest,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = ButtonDefaults.shape(
                        shape = RoundedCornerShape(12.dp),
                    ),
                    colors = ButtonDefaults.colors(
                        containerColor = BrandPurple,
                        contentColor = TextOnBrand,
                        focusedContainerColor = BrandPurpleLight,
                    ),
                ) {
                    // The button content receives the same nullable result that chose the view
                    // above.
                    SpeedTestDialogRunButtonContent(result = result)
                }
            }
        }
    }
}
