package com.selrario.core.common

/**
 * Credenciales de facturación que cada módulo consumidor proporciona.
 */
interface BillingCredentials {
    val apiKey: String
    val authUser: String
    val billingUrl: String

    val isConfigured: Boolean
}
