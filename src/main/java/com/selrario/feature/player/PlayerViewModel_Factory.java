/*
 * Builds PlayerViewModel objects for Dagger from four providers: a Context, a
 * WatchHistoryRepository, a ConnectionRepository and a FavoriteDao. Each get() pulls one value
 * from every provider in that order and hands them to newInstance, which calls the constructor, so
 * each call yields a new view model. The public constructor and create() are two ways to set the
 * same four providers.
 */
package com.selrario.feature.player;

import android.content.Context;

import com.selrario.core.database.dao.FavoriteDao;
import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.repository.WatchHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  /**
   * Typed as plain Context, so whatever Context the graph binds here reaches the view model
   * unchanged.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<WatchHistoryRepository> watchHistoryRepositoryProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<FavoriteDao> favoriteDaoProvider;

  public PlayerViewModel_Factory(Provider<Context> appContextProvider,
      Provider<WatchHistoryRepository> watchHistoryRepositoryProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<FavoriteDao> favoriteDaoProvider) {
    this.appContextProvider = appContextProvider;
    this.watchHistoryRepositoryProvider = watchHistoryRepositoryProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The four arguments must line up with newInstance's parameters; their types all differ, so a
    // swapped pair would fail to compile.
    return newInstance(appContextProvider.get(), watchHistoryRepositoryProvider.get(), connectionRepositoryProvider.get(), favoriteDaoProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<WatchHistoryRepository> watchHistoryRepositoryProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<FavoriteDao> favoriteDaoProvider) {
    return new PlayerViewModel_Factory(appContextProvider, watchHistoryRepositoryProvider, connectionRepositoryProvider, favoriteDaoProvider);
  }

  /**
   * Static path for callers holding ready dependencies, sharing the one constructor call with
   * get().
   */
  public static PlayerViewModel newInstance(Context appContext,
      WatchHistoryRepository watchHistoryRepository, ConnectionRepository connectionRepository,
      FavoriteDao favoriteDao) {
    return new PlayerViewModel(appContext, watchHistoryRepository, connectionRepository, favoriteDao);
  }
}
