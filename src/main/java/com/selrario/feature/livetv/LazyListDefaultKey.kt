package com.selrario.feature.livetv

// No key for any item: the list falls back to item positions.
val LazyListDefaultKey: (Any) -> Nothing? = { null }
