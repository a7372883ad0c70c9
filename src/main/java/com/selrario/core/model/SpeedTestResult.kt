/*
 * Records a speed test's download speed, latency, server and time, plus a quality tier derived
 * from the speed.
 */
package com.selrario.core.model

data class SpeedTestResult(
    val downloadSpeedMbps: Double,
    val latencyMs: Long,
    val serverUrl: String,
    val timestamp: Long = System.currentTimeMillis(),
    val quality: StreamQuality
) {
    companion object {
        fun qualityFromSpeed(speedMbps: Double): StreamQuality = when {
            // Upper bounds are exclusive, so exactly 5.0 Mbps gives GOOD.
            speedMbps < 2.0 -> StreamQuality.POOR
            speedMbps < 5.0 -> StreamQuality.FAIR
            speedMbps < 15.0 -> StreamQuality.GOOD
            else -> StreamQuality.EXCELLENT
        }
    }
}
