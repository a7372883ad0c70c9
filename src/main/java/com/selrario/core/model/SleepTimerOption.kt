/*
 * Sleep timer choices, each with a Spanish label and a minute count; OFF uses zero.
 */
package com.selrario.core.model

enum class SleepTimerOption(val labelEs: String, val minutes: Int) {
    OFF("Apagado", 0),
    MIN_30("30 min", 30),
    HOUR_1("1 hora", 60),
    HOUR_2("2 horas", 120),
    HOUR_3("3 horas", 180)
}
