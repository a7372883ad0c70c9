/*
 * Registers SeriesViewModel in two maps keyed lazily by its class. BindsModule maps the class to
 * the view model instance as a ViewModel, and KeyModule maps the same key to true.
 */
package com.selrario.feature.series;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SeriesViewModel_HiltModules {
  /**
   * The outer class only groups the two modules; the private constructor blocks instances.
   */
  private SeriesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SeriesViewModel.class)
    public abstract ViewModel binds(SeriesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SeriesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
