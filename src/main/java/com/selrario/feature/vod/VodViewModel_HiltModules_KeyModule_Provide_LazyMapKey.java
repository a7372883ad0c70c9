/*
 * Keeps VodViewModel's qualified name as the lazy map key string for KeyModule's provide entry.
 */
package com.selrario.feature.vod;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VodViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.vod.VodViewModel";

  static VodViewModel keepFieldType = null;
}
