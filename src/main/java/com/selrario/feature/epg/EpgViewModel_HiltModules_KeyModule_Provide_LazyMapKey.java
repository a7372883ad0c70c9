/*
 * Holds the string key for KeyModule's EpgViewModel map entry, matching that class's qualified
 * name.
 */
package com.selrario.feature.epg;

public final class EpgViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EpgViewModel keepFieldType;

  public static String lazyClassKeyName = "com.selrario.feature.epg.EpgViewModel";
}
