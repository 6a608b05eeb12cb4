/*
 * Builds LibraryServersViewModel from two Dagger providers. get queries the ServerCatalog provider
 * and then the ServerRepository provider, and passes both values to newInstance. Each get call
 * makes a new view model, and create queries neither provider.
 */
package com.sysalin.tv.ui.screens.library;

import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.mediaserver.ServerRepository;

import dagger.internal.Provider;

public final class LibraryServersViewModel_Factory implements Provider<LibraryServersViewModel> {
  private final Provider<ServerCatalog> serverCatalogProvider;

  private final Provider<ServerRepository> repositoryProvider;

  /**
   * Private, so instances come only from create; the constructor only stores the two references.
   */
  private LibraryServersViewModel_Factory(Provider<ServerCatalog> serverCatalogProvider,
      Provider<ServerRepository> repositoryProvider) {
    this.serverCatalogProvider = serverCatalogProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LibraryServersViewModel get() {
    // The serverCatalog provider is queried before the repository provider; if the first one
    // throws, the second is never called.
    return newInstance(serverCatalogProvider.get(), repositoryProvider.get());
  }

  public static LibraryServersViewModel_Factory create(
      Provider<ServerCatalog> serverCatalogProvider,
      Provider<ServerRepository> repositoryProvider) {
    return new LibraryServersViewModel_Factory(serverCatalogProvider, repositoryProvider);
  }

  /**
   * Lets a caller that already holds both objects build the view model without any provider.
   */
  public static LibraryServersViewModel newInstance(ServerCatalog serverCatalog,
      ServerRepository repository) {
    return new LibraryServersViewModel(serverCatalog, repository);
  }
}
