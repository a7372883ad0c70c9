/*
 * Builds SeriesDetailViewModel objects for Dagger from three providers: a SavedStateHandle, an
 * XtreamApiService and a ConnectionRepository. Each get() reads them in that order and passes the
 * values to newInstance, which calls the constructor. Every call therefore produces a new view
 * model with fresh provider reads.
 */
package com.selrario.feature.series;

import androidx.lifecycle.SavedStateHandle;

import com.selrario.core.network.XtreamApiService;
import com.selrario.data.repository.ConnectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesDetailViewModel_Factory implements Factory<SeriesDetailViewModel> {
  /**
   * The handle comes through a provider, so each get() receives the handle the graph supplies at
   * that moment rather than one captured when this factory was built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<XtreamApiService> apiProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  public SeriesDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<XtreamApiService> apiProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apiProvider = apiProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  @Override
  public SeriesDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), apiProvider.get(), connectionRepositoryProvider.get());
  }

  public static SeriesDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<XtreamApiService> apiProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider) {
    return new SeriesDetailViewModel_Factory(savedStateHandleProvider, apiProvider, connectionRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the handle, API service and repository; get() uses
   * it so both routes share one constructor call.
   */
  public static SeriesDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      XtreamApiService api, ConnectionRepository connectionRepository) {
    return new SeriesDetailViewModel(savedStateHandle, api, connectionRepository);
  }
}
