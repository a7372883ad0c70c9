package com.selrario.core.common

import java.net.URLEncoder

object AppConfig {
    const val WHATSAPP_NUMBER = "15550100000"
    const val WHATSAPP_DISPLAY = "+1 (555) 010-0000"

    fun whatsAppUrl(message: String = ""): String {
        val encoded = URLEncoder.encode(message, "UTF-8")
        return "https://wa.me/$WHATSAPP_NUMBER?text=$encoded"
    }
}
