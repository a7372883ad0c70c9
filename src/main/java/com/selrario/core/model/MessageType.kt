/*
 * Four message categories (billing, promotion, announcement and alert) as a plain enum with no
 * fields.
 */
package com.selrario.core.model

enum class MessageType { BILLING, PROMOTION, ANNOUNCEMENT, ALERT }
