/*
 * Four message priorities declared from LOW to URGENT, so their ordinals and compareTo follow that
 * order.
 */
package com.selrario.core.model

enum class MessagePriority { LOW, NORMAL, HIGH, URGENT }
