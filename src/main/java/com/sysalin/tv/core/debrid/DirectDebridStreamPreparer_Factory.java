/*
 * Builds DirectDebridStreamPreparer objects from the debrid settings store and a
 * DirectDebridResolver. Each get call asks both providers for a value, settings store first, and
 * passes them to newInstance.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;

import dagger.internal.Provider;

public final class DirectDebridStreamPreparer_Factory implements Provider<DirectDebridStreamPreparer> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<DirectDebridResolver> resolverProvider;

  private DirectDebridStreamPreparer_Factory(Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<DirectDebridResolver> resolverProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public DirectDebridStreamPreparer get() {
    return newInstance(dataStoreProvider.get(), resolverProvider.get());
  }

  public static DirectDebridStreamPreparer_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<DirectDebridResolver> resolverProvider) {
    return new DirectDebridStreamPreparer_Factory(dataStoreProvider, resolverProvider);
  }

  /**
   * Direct path for callers that already hold both objects: it skips the providers and just calls
   * the constructor.
   */
  public static DirectDebridStreamPreparer newInstance(DebridSettingsDataStore dataStore,
      DirectDebridResolver resolver) {
    return new DirectDebridStreamPreparer(dataStore, resolver);
  }
}
