/*
 * Builds an AmbientModeViewModel from an AmbientModeDataStore and an AmbientSlideLoader, resolving
 * both through providers each time get() is called. The slide loader provider can itself be an
 * AmbientSlideLoader_Factory.
 */
package com.sysalin.tv.ui.screens.ambient;

import com.sysalin.tv.data.local.AmbientModeDataStore;

import dagger.internal.Provider;

public final class AmbientModeViewModel_Factory implements Provider<AmbientModeViewModel> {
  private final Provider<AmbientModeDataStore> dataStoreProvider;

  private final Provider<AmbientSlideLoader> loaderProvider;

  private AmbientModeViewModel_Factory(Provider<AmbientModeDataStore> dataStoreProvider,
      Provider<AmbientSlideLoader> loaderProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public AmbientModeViewModel get() {
    // The data store is resolved before the loader, matching the constructor order, on every call.
    return newInstance(dataStoreProvider.get(), loaderProvider.get());
  }

  public static AmbientModeViewModel_Factory create(
      Provider<AmbientModeDataStore> dataStoreProvider,
      Provider<AmbientSlideLoader> loaderProvider) {
    return new AmbientModeViewModel_Factory(dataStoreProvider, loaderProvider);
  }

  public static AmbientModeViewModel newInstance(AmbientModeDataStore dataStore,
      AmbientSlideLoader loader) {
    return new AmbientModeViewModel(dataStore, loader);
  }
}
