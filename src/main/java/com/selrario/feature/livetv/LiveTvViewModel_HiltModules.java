/*
 * Adds LiveTvViewModel, keyed by its class, to two map multibindings. BindsModule contributes the
 * injected instance as a ViewModel, and KeyModule contributes true as a presence marker under the
 * same key.
 */
package com.selrario.feature.livetv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveTvViewModel_HiltModules {
  private LiveTvViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveTvViewModel.class)
    public abstract ViewModel binds(LiveTvViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveTvViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
