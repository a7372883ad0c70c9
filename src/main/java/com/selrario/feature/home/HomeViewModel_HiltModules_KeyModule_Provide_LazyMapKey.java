/*
 * Holds KeyModule's key string for HomeViewModel, matching the class's qualified name.
 */
package com.selrario.feature.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.selrario.feature.home.HomeViewModel";
}
