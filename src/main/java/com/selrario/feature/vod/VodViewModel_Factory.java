/*
 * Builds a VodViewModel for Dagger from a ConnectionRepository and an XtreamRepository. Each comes
 * from its own provider on every get call, so each call yields a new instance. create wraps the
 * two providers, and newInstance holds the constructor call.
 */
package com.selrario.feature.vod;

import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VodViewModel_Factory implements Factory<VodViewModel> {
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  public VodViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
  }

  @Override
  public VodViewModel get() {
    // The arguments follow the order the VodViewModel constructor declares: the connection
    // repository first, then the Xtream repository.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get());
  }

  public static VodViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider) {
    return new VodViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider);
  }

  // Static, so the view model can be built without a factory instance once both repositories are
  // at hand.
  public static VodViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository) {
    return new VodViewModel(connectionRepository, xtreamRepository);
  }
}
