/*
 * Supplies ServerMatcher objects wired to a ServerRepository, two TMDB services and a
 * MetaRepository. The private constructor, reached through create, stores the four providers. get
 * resolves them in declared order and hands the values to newInstance, which calls the constructor
 * in the same order.
 */
package com.sysalin.tv.data.mediaserver;

import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

public final class ServerMatcher_Factory implements Provider<ServerMatcher> {
  private final Provider<ServerRepository> repositoryProvider;

  /**
   * TmdbService and TmdbMetadataService are separate types held in separate providers. The
   * metadata service is passed last, after the MetaRepository.
   */
  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataProvider;

  private ServerMatcher_Factory(Provider<ServerRepository> repositoryProvider,
      Provider<TmdbService> tmdbServiceProvider, Provider<MetaRepository> metaRepositoryProvider,
      Provider<TmdbMetadataService> tmdbMetadataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.tmdbMetadataProvider = tmdbMetadataProvider;
  }

  @Override
  public ServerMatcher get() {
    return newInstance(repositoryProvider.get(), tmdbServiceProvider.get(), metaRepositoryProvider.get(), tmdbMetadataProvider.get());
  }

  public static ServerMatcher_Factory create(Provider<ServerRepository> repositoryProvider,
      Provider<TmdbService> tmdbServiceProvider, Provider<MetaRepository> metaRepositoryProvider,
      Provider<TmdbMetadataService> tmdbMetadataProvider) {
    return new ServerMatcher_Factory(repositoryProvider, tmdbServiceProvider, metaRepositoryProvider, tmdbMetadataProvider);
  }

  /**
   * ServerStreams and ServerWatched both take a ServerMatcher, so this construction path feeds
   * those types as well.
   */
  public static ServerMatcher newInstance(ServerRepository repository, TmdbService tmdbService,
      MetaRepository metaRepository, TmdbMetadataService tmdbMetadataService) {
    return new ServerMatcher(repository, tmdbService, metaRepository, tmdbMetadataService);
  }
}
