/*
 * Holds the fully qualified class name used as the lazy map key for BindsModule's SearchViewModel
 * entry.
 */
package com.selrario.feature.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
