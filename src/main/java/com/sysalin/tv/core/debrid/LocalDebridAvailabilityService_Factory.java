/*
 * Supplies LocalDebridAvailabilityService objects that depend on the debrid settings store and on
 * LocalDebridService. create captures the two providers, get pulls one value from each per call,
 * and newInstance joins them through the constructor, so every get yields a new service object.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;

import dagger.internal.Provider;

public final class LocalDebridAvailabilityService_Factory implements Provider<LocalDebridAvailabilityService> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<LocalDebridService> localDebridServiceProvider;

  private LocalDebridAvailabilityService_Factory(
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<LocalDebridService> localDebridServiceProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.localDebridServiceProvider = localDebridServiceProvider;
  }

  @Override
  public LocalDebridAvailabilityService get() {
    // The settings store is requested before the local service, matching the constructor's
    // parameter order, and neither provider is called until get runs.
    return newInstance(dataStoreProvider.get(), localDebridServiceProvider.get());
  }

  public static LocalDebridAvailabilityService_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<LocalDebridService> localDebridServiceProvider) {
    return new LocalDebridAvailabilityService_Factory(dataStoreProvider, localDebridServiceProvider);
  }

  public static LocalDebridAvailabilityService newInstance(DebridSettingsDataStore dataStore,
      LocalDebridService localDebridService) {
    return new LocalDebridAvailabilityService(dataStore, localDebridService);
  }
}
