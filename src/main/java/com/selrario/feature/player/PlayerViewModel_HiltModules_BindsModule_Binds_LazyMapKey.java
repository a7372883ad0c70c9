/*
 * Holds the fully qualified class name used as the lazy map key for BindsModule's PlayerViewModel
 * entry.
 */
package com.selrario.feature.player;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.player.PlayerViewModel";

  static PlayerViewModel keepFieldType;
}
