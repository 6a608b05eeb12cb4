/*
 * Builds ServerCatalog from an Android Context, a ServerRepository and an AddonRepository. create
 * wraps the three providers and get resolves them left to right. newInstance forwards the values
 * to the constructor in the same order.
 */
package com.sysalin.tv.data.mediaserver;

import android.content.Context;

import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class ServerCatalog_Factory implements Provider<ServerCatalog> {
  private final Provider<Context> contextProvider;

  /**
   * A ServerRepository is taken by every server type built in these factories except
   * AndroidServerPersistence.
   */
  private final Provider<ServerRepository> repositoryProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private ServerCatalog_Factory(Provider<Context> contextProvider,
      Provider<ServerRepository> repositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
  }

  @Override
  public ServerCatalog get() {
    // Each call constructs a fresh catalog. ServerUserStateProjection and ServerWatched also take
    // a ServerCatalog, so they see a common instance only if their catalog providers return one.
    return newInstance(contextProvider.get(), repositoryProvider.get(), addonRepositoryProvider.get());
  }

  public static ServerCatalog_Factory create(Provider<Context> contextProvider,
      Provider<ServerRepository> repositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider) {
    return new ServerCatalog_Factory(contextProvider, repositoryProvider, addonRepositoryProvider);
  }

  public static ServerCatalog newInstance(Context context, ServerRepository repository,
      AddonRepository addonRepository) {
    return new ServerCatalog(context, repository, addonRepository);
  }
}
