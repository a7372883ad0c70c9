/*
 * Registers VodViewModel in Dagger's multibinding maps under one lazy class key. BindsModule maps
 * that key to the view model as a ViewModel, and KeyModule maps the same key to a constant true.
 */
package com.selrario.feature.vod;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VodViewModel_HiltModules {
  private VodViewModel_HiltModules() {
  }

  // Abstract because the @Binds method has no body, and Dagger supplies that binding itself.
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VodViewModel.class)
    @SuppressWarnings("KotlinInternal")
    public abstract ViewModel binds(VodViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VodViewModel.class)
    @SuppressWarnings("KotlinInternal")
    public static boolean provide() {
      return true;
    }
  }
}
