/*
 * Pairs a name with a Double credit value; no defaults.
 */
package com.selrario.core.model

data class BillingProfile(
    val name: String,
    val credits: Double,
)
