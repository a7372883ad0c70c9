/*
 * Builds FavoritesViewModel objects from providers of a ConnectionRepository, an XtreamRepository
 * and a FavoriteDao. The constructor only stores the providers. On every call, get() draws one
 * value from each provider and hands them to newInstance, so each call yields a new view model.
 */
package com.selrario.feature.favorites;

import com.selrario.core.database.dao.FavoriteDao;
import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<FavoriteDao> favoriteDaoProvider;

  public FavoritesViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<FavoriteDao> favoriteDaoProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Argument order must match FavoritesViewModel's constructor, and the three types differ, so a
    // swapped argument fails to compile instead of being wired wrongly.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get(), favoriteDaoProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<FavoriteDao> favoriteDaoProvider) {
    return new FavoritesViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider, favoriteDaoProvider);
  }

  /**
   * Static, so code that already holds the three objects can build the view model without wrapping
   * them in providers.
   */
  public static FavoritesViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository, FavoriteDao favoriteDao) {
    return new FavoritesViewModel(connectionRepository, xtreamRepository, favoriteDao);
  }
}
