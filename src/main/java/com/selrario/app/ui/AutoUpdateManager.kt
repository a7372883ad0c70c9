/*
 * Keeps one shared update state that the UI observes. checkForUpdate fetches the update
 * description and moves the state to Available only for a higher version; downloadAndInstall,
 * given that AppUpdate, streams the package into the cache with percentage progress, then opens
 * the system installer. Network and file work runs on the IO dispatcher, while every step writes
 * its outcome to the StateFlow.
 */
package com.selrario.app.ui

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.selrario.core.model.AppUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Checks the app's server for a newer version, downloads it with progress and hands the file to
 * the package installer.
 */
@Singleton
class AutoUpdateManager @Inject constructor(
    private val okHttpClient: OkHttpClient,
) {
    private val _updateState = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val updateState: StateFlow<UpdateState> = _updateState.asStateFlow()

    /**
     * An unreachable server or a bad description leaves the state Idle: no update is offered.
     */
    suspend fun checkForUpdate(currentVersionCode: Int) {
        // execute() blocks, hence the IO dispatcher; a non-2xx response yields null.
        val update = withContext(Dispatchers.IO) {
            try {
                okHttpClient.newCall(Request.Builder().url(UPDATE_URL).build()).execute().use { response ->
                    if (!response.isSuccessful) return@use null
                    // Missing versionCode, versionName or downloadUrl makes getInt or getString
                    // throw, and that, like a null body or a network error, ends as null and so
                    // Idle; the other fields fall back to defaults.
                    val json = JSONObject(response.body!!.string())
                    AppUpdate(
                        versionCode = json.getInt("versionCode"),
                        versionName = json.getString("versionName"),
                        downloadUrl = json.getString("downloadUrl"),
                        releaseNotes = json.optString("releaseNotes", ""),
                        isForced = json.optBoolean("isForced", false),
                        fileSizeBytes = json.optLong("fileSizeBytes", 0L),
                    )
                }
            } catch (e: Exception) {
                null
            }
        }
        // Only a strictly higher versionCode is offered: current 12 with server 12 stays Idle, 13
        // becomes Available. Each check overwrites whatever state was there before.
        _updateState.value = if (update != null && update.versionCode > currentVersionCode) {
            UpdateState.Available(update)
        } else {
            UpdateState.Idle
        }
    }

    suspend fun downloadAndInstall(context: Context, update: AppUpdate) {
        _updateState.value = UpdateState.Downloading(0)
        try {
            // A fixed name, so each download replaces the previous file.
            val file = File(context.cacheDir, "update.apk")
            withContext(Dispatchers.IO) {
                okHttpClient.newCall(Request.Builder().url(update.downloadUrl).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                    val body = response.body!!
                    // contentLength() is -1 when unknown, so the size from the description is
                    // used; if that is 0 too, progress stays at 0 until the end.
                    val total = body.contentLength().takeIf { it > 0 } ?: update.fileSizeBytes
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) {
                                    // Example: 3,500,000 of 7,000,000 bytes gives 50. The cap
                                    // holds when the body runs past a stated size, and StateFlow
                                    // drops a value equal to the current one, so repeated
                                    // percentages do not re-emit.
                                    _updateState.value = UpdateState.Downloading((done * 100 / total).toInt().coerceAtMost(100))
                                }
                            }
                        }
                    }
                }
            }
            // Set before the installer starts; if the URI or startActivity fails, the catch
            // replaces it with Error.
            _updateState.value = UpdateState.ReadyToInstall
            // The installer reads the file through the app's FileProvider (res/xml/file_paths.xml).
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
            // installer open the content URI.
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Every failure, an HTTP status included, becomes the same user-facing message; the
            // exception itself is not kept.
            _updateState.value = UpdateState.Error("No se pudo descargar la actualización.")
        }
    }

    companion object {
        /**
         * The description fetched here must carry versionCode, versionName and downloadUrl.
         */
        const val UPDATE_URL = "http://iptv.example:8880/app/update.json"
    }
}
