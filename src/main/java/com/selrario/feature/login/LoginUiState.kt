package com.selrario.feature.login

/**
 * Starts idle on the credentials tab with loginExpired false. One object holds the inputs of all
 * three tabs.
 */
data class LoginUiState(
    // Which tab is active
    val selectedTab: LoginTab = LoginTab.CREDENTIALS,

    // Credentials tab
    val username: String = "",
    val password: String = "",

    // Code tab
    val activationCode: String = "",

    // M3U tab
    val m3uUrl: String = "",

    // Shared state
    val isLoading: Boolean = false,
    val error: String? = null,
    val loginSuccess: Boolean = false,

    // Expiry detection
    val loginExpired: Boolean = false,
    val expiredUsername: String = "",
    val expiredAt: Long = 0
)
