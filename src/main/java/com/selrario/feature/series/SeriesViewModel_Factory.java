/*
 * Builds SeriesViewModel objects for Dagger from two held providers. Each get() asks the
 * connection repository provider and then the Xtream repository provider for a value and passes
 * both to newInstance. newInstance calls the constructor, so each get() returns a new view model.
 */
package com.selrario.feature.series;

import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  public SeriesViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
  }

  @Override
  public SeriesViewModel get() {
    // Both providers are read on every call instead of once, so each view model gets what the
    // graph supplies at that moment.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get());
  }

  public static SeriesViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider) {
    return new SeriesViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider);
  }

  /**
   * Static so callers with both repositories in hand can build the view model without providers.
   */
  public static SeriesViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository) {
    return new SeriesViewModel(connectionRepository, xtreamRepository);
  }
}
