package com.selrario.app.ui

import com.selrario.core.model.AppUpdate

/**
 * Where the auto-update stands: nothing found, an update offered, its download, its install, or
 * a failure with the message to show.
 */
sealed interface UpdateState {
    data object Idle : UpdateState
    data class Available(val update: AppUpdate) : UpdateState
    data class Downloading(val progressPercent: Int) : UpdateState
    data object ReadyToInstall : UpdateState
    data class Error(val message: String) : UpdateState
}
