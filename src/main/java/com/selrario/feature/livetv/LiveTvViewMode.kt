package com.selrario.feature.livetv

/** Which of the two live-tv panels is currently shown. */
enum class LiveTvViewMode { GRID, EPG }
