/*
 * Builds a SettingsViewModel for Dagger from a ConnectionRepository. The repository comes from a
 * provider on each get call, so each call yields a new view model. The static create wraps a
 * provider, and newInstance holds the constructor call.
 */
package com.selrario.feature.settings;

import com.selrario.data.repository.ConnectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Read on each get rather than at construction, so the repository is resolved only when a view
  // model is requested.
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  public SettingsViewModel_Factory(
      Provider<ConnectionRepository> connectionRepositoryProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(connectionRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider) {
    return new SettingsViewModel_Factory(connectionRepositoryProvider);
  }

  public static SettingsViewModel newInstance(ConnectionRepository connectionRepository) {
    return new SettingsViewModel(connectionRepository);
  }
}
