/*
 * Builds LiveTvViewModel objects from five providers: a ConnectionRepository, an XtreamRepository,
 * an EpgDao, a WatchHistoryRepository and a FavoriteDao. Construction only keeps the providers.
 * Each get() call resolves all five and passes them to newInstance, so every call produces a
 * separate view model.
 */
package com.selrario.feature.livetv;

import com.selrario.core.database.dao.EpgDao;
import com.selrario.core.database.dao.FavoriteDao;
import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.repository.WatchHistoryRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvViewModel_Factory implements Factory<LiveTvViewModel> {
  /**
   * The five final provider fields are assigned once and read only by get().
   */
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<EpgDao> epgDaoProvider;

  private final Provider<WatchHistoryRepository> watchHistoryRepositoryProvider;

  private final Provider<FavoriteDao> favoriteDaoProvider;

  public LiveTvViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider, Provider<EpgDao> epgDaoProvider,
      Provider<WatchHistoryRepository> watchHistoryRepositoryProvider,
      Provider<FavoriteDao> favoriteDaoProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.epgDaoProvider = epgDaoProvider;
    this.watchHistoryRepositoryProvider = watchHistoryRepositoryProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public LiveTvViewModel get() {
    // The argument order mirrors LiveTvViewModel's constructor, and every type differs, so a swap
    // is a compile error rather than a miswiring.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get(), epgDaoProvider.get(), watchHistoryRepositoryProvider.get(), favoriteDaoProvider.get());
  }

  public static LiveTvViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider, Provider<EpgDao> epgDaoProvider,
      Provider<WatchHistoryRepository> watchHistoryRepositoryProvider,
      Provider<FavoriteDao> favoriteDaoProvider) {
    return new LiveTvViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider, epgDaoProvider, watchHistoryRepositoryProvider, favoriteDaoProvider);
  }

  /**
   * Static, so the view model can be built from plain instances; get() routes through here too,
   * keeping one construction path.
   */
  public static LiveTvViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository, EpgDao epgDao,
      WatchHistoryRepository watchHistoryRepository, FavoriteDao favoriteDao) {
    return new LiveTvViewModel(connectionRepository, xtreamRepository, epgDao, watchHistoryRepository, favoriteDao);
  }
}
