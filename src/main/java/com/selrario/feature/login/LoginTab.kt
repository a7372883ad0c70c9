package com.selrario.feature.login

/** Which entry mode is active on the combined login screen. */
enum class LoginTab { CREDENTIALS, CODE, M3U }
