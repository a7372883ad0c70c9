package com.selrario.feature.favorites

/** Controls how items are sorted. */
enum class FavoritesSortMode(val label: String) {
    /**
     * label is the user-facing text; RECENT is the default in FavoritesUiState.
     */
    RECENT("Recientes"),
    NAME_ASC("Nombre A-Z");
}
