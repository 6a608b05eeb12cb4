/*
 * Builds TorboxDirectDebridResolver objects from the debrid settings store, the Torbox API client
 * and a TorboxFileSelector. create records the three providers, and each get asks every provider
 * for a value, settings store first, then the API client and then the selector, and forwards them
 * to newInstance.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.remote.api.TorboxApi;

import dagger.internal.Provider;

public final class TorboxDirectDebridResolver_Factory implements Provider<TorboxDirectDebridResolver> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<TorboxApi> apiProvider;

  private final Provider<TorboxFileSelector> fileSelectorProvider;

  private TorboxDirectDebridResolver_Factory(Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<TorboxApi> apiProvider, Provider<TorboxFileSelector> fileSelectorProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.fileSelectorProvider = fileSelectorProvider;
  }

  @Override
  public TorboxDirectDebridResolver get() {
    // A new resolver is constructed on every call. To change its dependencies, update the fields,
    // private constructor, create, get and newInstance together so that their orders stay aligned.
    return newInstance(dataStoreProvider.get(), apiProvider.get(), fileSelectorProvider.get());
  }

  public static TorboxDirectDebridResolver_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider, Provider<TorboxApi> apiProvider,
      Provider<TorboxFileSelector> fileSelectorProvider) {
    return new TorboxDirectDebridResolver_Factory(dataStoreProvider, apiProvider, fileSelectorProvider);
  }

  public static TorboxDirectDebridResolver newInstance(DebridSettingsDataStore dataStore,
      TorboxApi api, TorboxFileSelector fileSelector) {
    return new TorboxDirectDebridResolver(dataStore, api, fileSelector);
  }
}
