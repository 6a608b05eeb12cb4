/*
 * Constructs ServerPlayback from a single ServerRepository, resolving the repository provider each
 * time get is called.
 */
package com.sysalin.tv.data.mediaserver;

import dagger.internal.Provider;

public final class ServerPlayback_Factory implements Provider<ServerPlayback> {
  private final Provider<ServerRepository> repositoryProvider;

  private ServerPlayback_Factory(Provider<ServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ServerPlayback get() {
    // No caching: every call returns a new ServerPlayback object.
    return newInstance(repositoryProvider.get());
  }

  public static ServerPlayback_Factory create(Provider<ServerRepository> repositoryProvider) {
    return new ServerPlayback_Factory(repositoryProvider);
  }

  public static ServerPlayback newInstance(ServerRepository repository) {
    return new ServerPlayback(repository);
  }
}
