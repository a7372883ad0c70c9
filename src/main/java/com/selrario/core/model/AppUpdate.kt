/*
 * Read-only update record; only version code, name and download URL lack defaults.
 */
package com.selrario.core.model

data class AppUpdate(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val releaseNotes: String = "",
    val isForced: Boolean = false,
    val fileSizeBytes: Long = 0L
)
