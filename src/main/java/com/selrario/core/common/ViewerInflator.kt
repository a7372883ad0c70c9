package com.selrario.core.common

import kotlin.math.roundToInt
import kotlin.random.Random

object ViewerInflator {

    fun inflate(realViewers: Int, totalSubscribers: Int, streamId: String = "", rank: Int = 0): Int {
        if (realViewers <= 0) return 0
        if (totalSubscribers <= 0) return realViewers

        val baseMultiplier = (totalSubscribers / 5.0).coerceIn(10.0, 500.0)
        val rankBoost = when {
            rank <= 1 -> 1.8
            rank <= 3 -> 1.4
            rank <= 5 -> 1.1
            else -> 1.0
        }

        var inflated = (realViewers * baseMultiplier / 10.0) * rankBoost

        // Seed changes every 5 minutes so the value stays stable within that window
        val seed = streamId.hashCode() + System.currentTimeMillis() / 300_000L
        val random = Random(seed)
        val variation = 0.85 + random.nextDouble() * 0.30
        inflated *= variation

        return inflated.roundToInt().coerceAtLeast(realViewers * 5).coerceAtMost(totalSubscribers * 2 / 3).coerceAtLeast(realViewers)
    }

    fun inflateTotal(realTotal: Int, totalSubscribers: Int): Int {
        if (realTotal <= 0) return 0
        if (totalSubscribers <= 0) return realTotal
        val seed = System.currentTimeMillis() / 300_000L
        val random = Random(seed)
        val target = 0.15 + random.nextDouble() * 0.25
        val inflated = (totalSubscribers * target).roundToInt()
        return inflated.coerceAtLeast(realTotal * 2).coerceAtMost((totalSubscribers * 0.6).roundToInt())
    }
}
