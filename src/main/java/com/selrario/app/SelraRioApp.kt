/*
 * Application class annotated for Hilt, so dependency injection is set up from app start.
 */
package com.selrario.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class SelraRioApp : Hilt_SelraRioApp()
