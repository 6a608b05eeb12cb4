/*
 * Supplies ServerWatched built from a Context, a ServerRepository, a ServerMatcher and a
 * ServerCatalog. create captures the providers and leaves them unresolved. get then resolves them
 * in that order and passes them through newInstance to the constructor.
 */
package com.sysalin.tv.data.mediaserver;

import android.content.Context;

import dagger.internal.Provider;

public final class ServerWatched_Factory implements Provider<ServerWatched> {
  private final Provider<Context> contextProvider;

  private final Provider<ServerRepository> repositoryProvider;

  /**
   * The matcher type is shared with ServerStreams and the catalog type with
   * ServerUserStateProjection.
   */
  private final Provider<ServerMatcher> matcherProvider;

  private final Provider<ServerCatalog> catalogProvider;

  private ServerWatched_Factory(Provider<Context> contextProvider,
      Provider<ServerRepository> repositoryProvider, Provider<ServerMatcher> matcherProvider,
      Provider<ServerCatalog> catalogProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.matcherProvider = matcherProvider;
    this.catalogProvider = catalogProvider;
  }

  @Override
  public ServerWatched get() {
    // Every call yields a new ServerWatched. Whether the matcher or catalog is shared between
    // calls depends on what their providers return.
    return newInstance(contextProvider.get(), repositoryProvider.get(), matcherProvider.get(), catalogProvider.get());
  }

  public static ServerWatched_Factory create(Provider<Context> contextProvider,
      Provider<ServerRepository> repositoryProvider, Provider<ServerMatcher> matcherProvider,
      Provider<ServerCatalog> catalogProvider) {
    return new ServerWatched_Factory(contextProvider, repositoryProvider, matcherProvider, catalogProvider);
  }

  /**
   * Direct construction path for callers that already hold the four resolved values.
   */
  public static ServerWatched newInstance(Context context, ServerRepository repository,
      ServerMatcher matcher, ServerCatalog catalog) {
    return new ServerWatched(context, repository, matcher, catalog);
  }
}
