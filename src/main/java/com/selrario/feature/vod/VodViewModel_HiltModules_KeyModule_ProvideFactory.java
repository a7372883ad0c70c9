/*
 * Dagger factory for KeyModule's boolean entry. Both get and the static provide forward to
 * KeyModule.provide, so each call returns true.
 */
package com.selrario.feature.vod;

import dagger.internal.Factory;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VodViewModel_HiltModules.KeyModule.provide();
  }

  // Lazily creates the one shared instance that create returns, on first access to this holder.
  private static final class InstanceHolder {
    private static final VodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
