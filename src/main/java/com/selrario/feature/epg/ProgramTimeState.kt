/*
 * Defines three time states for a program: PAST, LIVE and FUTURE.
 */
package com.selrario.feature.epg

enum class ProgramTimeState { PAST, LIVE, FUTURE }
