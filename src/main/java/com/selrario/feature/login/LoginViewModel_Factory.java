/*
 * Builds LoginViewModel objects for Dagger from two held providers. Each get() asks the Xtream
 * repository provider and then the connection repository provider for a value and passes both to
 * newInstance. newInstance calls the constructor, so every get() returns a new view model.
 */
package com.selrario.feature.login;

import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  public LoginViewModel_Factory(Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider) {
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are queried on each call rather than once at construction, so each view model
    // gets whatever the graph supplies at that moment.
    return newInstance(xtreamRepositoryProvider.get(), connectionRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider) {
    return new LoginViewModel_Factory(xtreamRepositoryProvider, connectionRepositoryProvider);
  }

  /**
   * Static, so code that already holds both repositories can build the view model with no
   * providers; get() goes through it too.
   */
  public static LoginViewModel newInstance(XtreamRepository xtreamRepository,
      ConnectionRepository connectionRepository) {
    return new LoginViewModel(xtreamRepository, connectionRepository);
  }
}
