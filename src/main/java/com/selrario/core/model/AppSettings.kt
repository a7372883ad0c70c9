/*
 * Holds the user's app settings, with a default for every field, so AppSettings() builds a
 * complete configuration.
 */
package com.selrario.core.model

/**
 * lastUpdateCheck starts at 0L when no check time is stored.
 */
data class AppSettings(
    val playerConfig: PlayerConfig = PlayerConfig(),
    val parentalEnabled: Boolean = false,
    val parentalPin: String = "",
    val parentalBlockedCategories: List<String> = emptyList(),
    val screensaverEnabled: Boolean = true,
    val screensaverDelayMinutes: Int = 5,
    val autoUpdateEnabled: Boolean = true,
    val lastUpdateCheck: Long = 0L,
)
