/*
 * Builds EpgViewModel objects from three providers: a ConnectionRepository, an XtreamRepository
 * and an EpgDao. The factory holds the providers rather than the objects, and get() resolves all
 * three on each call before passing them to newInstance, the one place that calls the constructor.
 */
package com.selrario.feature.epg;

import com.selrario.core.database.dao.EpgDao;
import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgViewModel_Factory implements Factory<EpgViewModel> {
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<EpgDao> epgDaoProvider;

  public EpgViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider, Provider<EpgDao> epgDaoProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.epgDaoProvider = epgDaoProvider;
  }

  @Override
  public EpgViewModel get() {
    // Providers are read in constructor order, so two calls to get() build two view models and
    // call each provider twice.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get(), epgDaoProvider.get());
  }

  public static EpgViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider, Provider<EpgDao> epgDaoProvider) {
    return new EpgViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider, epgDaoProvider);
  }

  public static EpgViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository, EpgDao epgDao) {
    return new EpgViewModel(connectionRepository, xtreamRepository, epgDao);
  }
}
