package com.selrario.core.common

enum class SelraRioDispatchers {
    IO,
    DEFAULT
}
