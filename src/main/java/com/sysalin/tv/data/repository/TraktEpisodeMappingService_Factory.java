/*
 * Builds TraktEpisodeMappingService objects from the Trakt API, a TraktAuthService and a
 * MetaRepository. create() keeps the providers unread, and get() reads them left to right and
 * hands them to newInstance, which calls the constructor. The MetaRepository dependency is the
 * interface type, so any binding of it satisfies this factory, and it is only obtained when a
 * mapping service is requested.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.remote.api.TraktApi;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

public final class TraktEpisodeMappingService_Factory implements Provider<TraktEpisodeMappingService> {
  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private TraktEpisodeMappingService_Factory(Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<MetaRepository> metaRepositoryProvider) {
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
  }

  @Override
  public TraktEpisodeMappingService get() {
    // Every call builds a new TraktEpisodeMappingService.
    return newInstance(traktApiProvider.get(), traktAuthServiceProvider.get(), metaRepositoryProvider.get());
  }

  public static TraktEpisodeMappingService_Factory create(Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<MetaRepository> metaRepositoryProvider) {
    return new TraktEpisodeMappingService_Factory(traktApiProvider, traktAuthServiceProvider, metaRepositoryProvider);
  }

  public static TraktEpisodeMappingService newInstance(TraktApi traktApi,
      TraktAuthService traktAuthService, MetaRepository metaRepository) {
    return new TraktEpisodeMappingService(traktApi, traktAuthService, metaRepository);
  }
}
