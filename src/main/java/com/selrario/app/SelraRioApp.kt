package com.selrario.app

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the app-wide dependency container from this Application class.
 */
@HiltAndroidApp
class SelraRioApp : android.app.Application()
