package com.selrario.feature.livetv

// No content type for any item: all items share one.
val LazyListNoContentType: (Any) -> Nothing? = { null }
