/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's SeriesViewModel
 * entry.
 */
package com.selrario.feature.series;

public final class SeriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.series.SeriesViewModel";

  static SeriesViewModel keepFieldType;
}
