/*
 * Holds KeyModule's map key string, which is FavoritesViewModel's fully qualified class name.
 */
package com.selrario.feature.favorites;

public final class FavoritesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FavoritesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.selrario.feature.favorites.FavoritesViewModel";
}
