package com.selrario.core.model

/** Estado de la cuenta. */
enum class AccountStatus { ACTIVE, EXPIRED, DISABLED, BANNED }
