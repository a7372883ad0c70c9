/*
 * Hosts the app's single Compose screen, which layers a navigation host, an idle screensaver and
 * an update dialog in one full-size box. On creation it starts an update check with the installed
 * version code, then sets content that follows the update manager's state flow. Every key press
 * restarts a five-minute timer job that turns the screensaver on. The dialog appears when the flow
 * reports an available update and stays until it is dismissed or the state returns to Idle.
 */
package com.selrario.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.selrario.app.navigation.SelraRioNavHost
import com.selrario.app.ui.AutoUpdateManager
import com.selrario.app.ui.ScreensaverOverlay
import com.selrario.app.ui.UpdateDialog
import com.selrario.app.ui.UpdateState
import com.selrario.core.designsystem.theme.SelraRioTheme
import com.selrario.core.model.AppUpdate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills this field during super.onCreate, so nothing in onCreate may read it before that
     * call.
     */
    @Inject
    lateinit var autoUpdateManager: AutoUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check for updates on startup
        lifecycleScope.launch {
            // The check runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before it finishes.
            val currentVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            autoUpdateManager.checkForUpdate(currentVersionCode)
        }

        setContent {
            SelraRioTheme {
                var screensaverActive by remember { mutableStateOf(false) }
                var idleJob by remember { mutableStateOf<Job?>(null) }
                val scope = rememberCoroutineScope()
                val screensaverDelay = 5 * 60 * 1000L // 5 mins

                // Hides the screensaver and cancels the pending job before launching a new one, so
                // only one countdown runs. For example, key presses at 0 s and 200 s show the
                // screensaver at 500 s, not at 300 s.
                fun resetScreensaverTimer() {
                    screensaverActive = false
                    idleJob?.cancel()
                    idleJob = scope.launch {
                        delay(screensaverDelay)
                        screensaverActive = true
                    }
                }

                // Update state from AutoUpdateManager
                val updateState by autoUpdateManager.updateState.collectAsState()
                // This flag is kept apart from the flow state so a dismiss hides the dialog while
                // the state still reports progress. A new Available value restarts the effect
                // below and reopens the dialog.
                var showUpdateDialog by remember { mutableStateOf(false) }
                // The update offered last, kept while its download and install run.
                var offeredUpdate by remember { mutableStateOf<AppUpdate?>(null) }

                // Show dialog when update is available
                LaunchedEffect(updateState) {
                    (updateState as? UpdateState.Available)?.let {
                        // Only Available records an offer. Other states leave offeredUpdate as it
                        // is, so the dialog keeps showing the update being downloaded and
                        // installed.
                        offeredUpdate = it.update
                        showUpdateDialog = true
                    }
                }

                // The Unit key runs this once when the content enters composition, so the first
                // countdown starts without waiting for a key.
                LaunchedEffect(Unit) {
                    resetScreensaverTimer()
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .onPreviewKeyEvent {
                            if (it.type == KeyEventType.KeyDown) {
                                resetScreensaverTimer()
                            }
                            // Returning false lets the key event go on to the focused content, so
                            // the reset never consumes navigation input.
                            false
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    val navController = rememberNavController()
                    // The host is drawn first in the Box, so the overlay and the dialog paint
                    // above it.
                    SelraRioNavHost(navController = navController)

                    // Screensaver overlay
                    ScreensaverOverlay(
                        isActive = screensaverActive,
                        onDismiss = { resetScreensaverTimer() }
                    )

                    // Update dialog
                    val currentState = updateState
                    // The dialog stays through the download, the install and an error, and hides when
                    // the state goes back to Idle.
                    val update = offeredUpdate
                    if (showUpdateDialog && update != null && currentState !is UpdateState.Idle) {
                        UpdateDialog(
                            update = update,
                            updateState = currentState,
                            onDownload = {
                                scope.launch {
                                    // The download runs in the composition's scope and is
                                    // cancelled if the content leaves composition.
                                    autoUpdateManager.downloadAndInstall(this@MainActivity, update)
                                }
                            },
                            onDismiss = {
                                showUpdateDialog = false
                            }
                        )
                    }
                }
            }
        }
    }
}
