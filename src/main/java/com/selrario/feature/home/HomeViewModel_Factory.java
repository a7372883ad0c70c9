/*
 * Builds HomeViewModel objects from five providers: connection, Xtream, trending, watch history
 * and message repositories. The constructor only stores the providers and resolves nothing. Each
 * get() call draws one value from every provider and passes all five to newInstance, which alone
 * invokes the HomeViewModel constructor.
 */
package com.selrario.feature.home;

import com.selrario.data.repository.ConnectionRepository;
import com.selrario.data.repository.MessageRepository;
import com.selrario.data.repository.TrendingRepository;
import com.selrario.data.repository.WatchHistoryRepository;
import com.selrario.data.xtream.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is final and set once in the constructor, so a given factory always draws
   * from the same five providers.
   */
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<TrendingRepository> trendingRepositoryProvider;

  private final Provider<WatchHistoryRepository> watchHistoryRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public HomeViewModel_Factory(Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<TrendingRepository> trendingRepositoryProvider,
      Provider<WatchHistoryRepository> watchHistoryRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.trendingRepositoryProvider = trendingRepositoryProvider;
    this.watchHistoryRepositoryProvider = watchHistoryRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Resolves the providers left to right in constructor order, so one call to get() makes five
    // provider calls and yields one new HomeViewModel.
    return newInstance(connectionRepositoryProvider.get(), xtreamRepositoryProvider.get(), trendingRepositoryProvider.get(), watchHistoryRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<ConnectionRepository> connectionRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<TrendingRepository> trendingRepositoryProvider,
      Provider<WatchHistoryRepository> watchHistoryRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    // Static equivalent of the constructor, taking the providers in the same order.
    return new HomeViewModel_Factory(connectionRepositoryProvider, xtreamRepositoryProvider, trendingRepositoryProvider, watchHistoryRepositoryProvider, messageRepositoryProvider);
  }

  /**
   * Shared construction path for get() and for callers that already hold the repositories. It
   * passes the arguments through unchanged, in the order HomeViewModel's constructor declares
   * them.
   */
  public static HomeViewModel newInstance(ConnectionRepository connectionRepository,
      XtreamRepository xtreamRepository, TrendingRepository trendingRepository,
      WatchHistoryRepository watchHistoryRepository, MessageRepository messageRepository) {
    return new HomeViewModel(connectionRepository, xtreamRepository, trendingRepository, watchHistoryRepository, messageRepository);
  }
}
