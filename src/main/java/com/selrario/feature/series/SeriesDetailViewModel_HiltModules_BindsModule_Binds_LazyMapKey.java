/*
 * Holds the fully qualified class name used as the lazy map key for BindsModule's
 * SeriesDetailViewModel entry.
 */
package com.selrario.feature.series;

public final class SeriesDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.series.SeriesDetailViewModel";

  static SeriesDetailViewModel keepFieldType;
}
