package com.selrario.core.common

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * Calificador para inyectar el dispatcher indicado por [SelraRioDispatchers].
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Dispatcher(val dispatcher: SelraRioDispatchers)
