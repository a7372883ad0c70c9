/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, boxing its result in get(). The
 * factory holds no state, so create() returns one shared instance.
 */
package com.selrario.feature.series;

import dagger.internal.Factory;

public final class SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeriesDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on first access to INSTANCE, and the JVM runs that once,
   * so the shared factory is built lazily and a single time.
   */
  private static final class InstanceHolder {
    private static final SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
