/*
 * Keeps VodViewModel's qualified name as the lazy map key string for BindsModule's binds entry.
 */
package com.selrario.feature.vod;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VodViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.vod.VodViewModel";

  static VodViewModel keepFieldType = null;
}
