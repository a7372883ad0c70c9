/*
 * Builds SearchViewModel objects for Dagger from three providers: a ConnectionRepository, an
 * XtreamRepository and a SearchHistoryDao. Each get() reads every provider once, in that order,
 * and forwards the values to newInstance. newInstance calls the constructor, so each get() gives a
 * new view model, while the providers stay fixed from construction.
 */
package com.selrario.feature.search;

import com.selrario.core.database.dao.SearchHistoryDao;
import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<SearchHistoryDao> searchHistoryDaoProvider;

  public SearchViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.searchHistoryDaoProvider = searchHistoryDaoProvider;
  }

  @Override
  public SearchViewModel get() {
    // Providers are read on every call, not cached, so two view models built here may receive
    // different objects if the graph hands out new ones.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get(), searchHistoryDaoProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    return new SearchViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider, searchHistoryDaoProvider);
  }

  /**
   * Static so callers with ready dependencies can skip the providers; the argument order matches
   * the constructor's parameters, and each of the three types differs, so a wrong order does not
   * compile.
   */
  public static SearchViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository, SearchHistoryDao searchHistoryDao) {
    return new SearchViewModel(connectionRepository, xtreamRepository, searchHistoryDao);
  }
}
