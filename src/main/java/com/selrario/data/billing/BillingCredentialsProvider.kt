/*
 * Keeps the billing API key, auth user and billing URL in a private SharedPreferences file and
 * exposes them through BillingCredentials. Each getter reads the preferences on every access, and
 * each setter writes with apply(), so later reads in the process see the new value before it
 * reaches disk. As a Hilt singleton, one instance serves the whole app.
 */
package com.selrario.data.billing

import android.content.Context
import android.content.SharedPreferences
import com.selrario.core.common.BillingCredentials
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provides billing credentials stored in SharedPreferences.
 */
@Singleton
class BillingCredentialsProvider @Inject constructor(
    @ApplicationContext context: Context,
) : BillingCredentials {

    private val prefs: SharedPreferences = context.getSharedPreferences("billing_config", Context.MODE_PRIVATE)

    /**
     * An unset key reads as "", which isConfigured treats as not configured.
     */
    override var apiKey: String
        get() = prefs.getString(KEY_API_KEY, "") ?: ""
        set(value) {
            prefs.edit().putString(KEY_API_KEY, value).apply()
        }

    override var authUser: String
        get() = prefs.getString(KEY_AUTH_USER, "") ?: ""
        set(value) {
            prefs.edit().putString(KEY_AUTH_USER, value).apply()
        }

    /**
     * The default URL is returned until a value is stored, and again after clear().
     */
    override var billingUrl: String
        get() = prefs.getString(KEY_BILLING_URL, DEFAULT_BILLING_URL) ?: DEFAULT_BILLING_URL
        set(value) {
            prefs.edit().putString(KEY_BILLING_URL, value).apply()
        }

    /**
     * The URL is not checked because it always has a default.
     */
    override val isConfigured: Boolean
        get() = apiKey.isNotBlank() && authUser.isNotBlank()

    /**
     * Clear all stored billing settings.
     */
    fun clear() {
        // Removes every key in the file, including the URL, so billingUrl falls back to its
        // default.
        prefs.edit().clear().apply()
    }

    companion object {
        private const val KEY_API_KEY = "b2b_api_key"
        private const val KEY_AUTH_USER = "b2b_auth_user"
        private const val KEY_BILLING_URL = "b2b_billing_url"
        private const val DEFAULT_BILLING_URL = "https://billing.example:2096"
    }
}
