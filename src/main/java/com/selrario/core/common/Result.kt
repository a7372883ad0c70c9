package com.selrario.core.common

/**
 * Outcome of a data call: its value, the failure that stopped it, or still loading.
 */
sealed interface Result<out T> {
    data class Success<T>(val data: T) : Result<T>
    data class Error(val exception: Throwable? = null) : Result<Nothing>
    data object Loading : Result<Nothing>
}
