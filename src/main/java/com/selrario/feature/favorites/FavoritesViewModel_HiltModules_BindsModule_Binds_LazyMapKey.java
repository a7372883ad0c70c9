/*
 * Holds BindsModule's map key string, which is FavoritesViewModel's fully qualified class name.
 */
package com.selrario.feature.favorites;

public final class FavoritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FavoritesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.selrario.feature.favorites.FavoritesViewModel";
}
