/*
 * Produces ServerStreams by pairing a ServerRepository with a ServerMatcher. Each is drawn from
 * its stored provider on every get call.
 */
package com.sysalin.tv.data.mediaserver;

import dagger.internal.Provider;

public final class ServerStreams_Factory implements Provider<ServerStreams> {
  private final Provider<ServerRepository> repositoryProvider;

  /**
   * ServerMatcher itself takes a repository, two TMDB services and a MetaRepository, as its
   * factory shows.
   */
  private final Provider<ServerMatcher> matcherProvider;

  private ServerStreams_Factory(Provider<ServerRepository> repositoryProvider,
      Provider<ServerMatcher> matcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.matcherProvider = matcherProvider;
  }

  @Override
  public ServerStreams get() {
    // The repository is resolved before the matcher, and a new ServerStreams is built each time.
    return newInstance(repositoryProvider.get(), matcherProvider.get());
  }

  public static ServerStreams_Factory create(Provider<ServerRepository> repositoryProvider,
      Provider<ServerMatcher> matcherProvider) {
    return new ServerStreams_Factory(repositoryProvider, matcherProvider);
  }

  public static ServerStreams newInstance(ServerRepository repository, ServerMatcher matcher) {
    return new ServerStreams(repository, matcher);
  }
}
