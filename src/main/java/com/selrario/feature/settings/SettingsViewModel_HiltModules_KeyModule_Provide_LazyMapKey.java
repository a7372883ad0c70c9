/*
 * Records SettingsViewModel's qualified name as the lazy map key string for KeyModule's provide
 * entry.
 */
package com.selrario.feature.settings;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType = null;
}
