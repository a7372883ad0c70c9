/*
 * Names the two kinds a Connection's type field can take.
 */
package com.selrario.core.model

enum class ConnectionType {
    XTREAM,
    M3U
}
