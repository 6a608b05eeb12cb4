/*
 * Creates MediaServersViewModel around a ServerRepository taken from a Dagger Provider, resolving
 * the provider and constructing a new view model on each get() call.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.mediaserver.ServerRepository;

import dagger.internal.Provider;

public final class MediaServersViewModel_Factory implements Provider<MediaServersViewModel> {
  private final Provider<ServerRepository> repositoryProvider;

  private MediaServersViewModel_Factory(Provider<ServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaServersViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MediaServersViewModel_Factory create(
      Provider<ServerRepository> repositoryProvider) {
    return new MediaServersViewModel_Factory(repositoryProvider);
  }

  /**
   * Direct construction path for an already resolved repository; get delegates here after calling
   * the provider.
   */
  public static MediaServersViewModel newInstance(ServerRepository repository) {
    return new MediaServersViewModel(repository);
  }
}
