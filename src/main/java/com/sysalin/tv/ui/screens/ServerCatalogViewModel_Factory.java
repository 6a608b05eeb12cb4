/*
 * Builds ServerCatalogViewModel objects for Dagger, combining a SavedStateHandle provider with a
 * ServerCatalog provider. create stores both. Each get fetches one of each and passes them to
 * newInstance, which calls the view model constructor, so every get yields a new view model.
 */
package com.sysalin.tv.ui.screens;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.data.mediaserver.ServerCatalog;

import dagger.internal.Provider;

public final class ServerCatalogViewModel_Factory implements Provider<ServerCatalogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ServerCatalog> serverCatalogProvider;

  private ServerCatalogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.serverCatalogProvider = serverCatalogProvider;
  }

  @Override
  public ServerCatalogViewModel get() {
    // The SavedStateHandle is fetched on every get, so each view model receives whatever handle
    // its provider returns at that moment.
    return newInstance(savedStateHandleProvider.get(), serverCatalogProvider.get());
  }

  public static ServerCatalogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    return new ServerCatalogViewModel_Factory(savedStateHandleProvider, serverCatalogProvider);
  }

  public static ServerCatalogViewModel newInstance(SavedStateHandle savedStateHandle,
      ServerCatalog serverCatalog) {
    return new ServerCatalogViewModel(savedStateHandle, serverCatalog);
  }
}
