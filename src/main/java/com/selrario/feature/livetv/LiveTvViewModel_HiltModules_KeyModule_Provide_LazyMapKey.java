/*
 * Holds KeyModule's key string for LiveTvViewModel, matching its qualified class name.
 */
package com.selrario.feature.livetv;

public final class LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LiveTvViewModel keepFieldType;

  public static String lazyClassKeyName = "com.selrario.feature.livetv.LiveTvViewModel";
}
