/*
 * Assembles TraktTrackingLibraryProvider instances from a TraktLibraryService and a
 * TraktAuthDataStore. Both are held as providers, so neither is looked up until get is called, and
 * get then passes them to newInstance, the one place that calls the constructor.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.local.TraktAuthDataStore;

import dagger.internal.Provider;

public final class TraktTrackingLibraryProvider_Factory implements Provider<TraktTrackingLibraryProvider> {
  private final Provider<TraktLibraryService> serviceProvider;

  private final Provider<TraktAuthDataStore> authDataStoreProvider;

  /**
   * Stores both providers without any check; create is its only caller.
   */
  private TraktTrackingLibraryProvider_Factory(Provider<TraktLibraryService> serviceProvider,
      Provider<TraktAuthDataStore> authDataStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.authDataStoreProvider = authDataStoreProvider;
  }

  @Override
  public TraktTrackingLibraryProvider get() {
    // No instance is cached here, so repeated calls build separate TraktTrackingLibraryProvider
    // objects.
    return newInstance(serviceProvider.get(), authDataStoreProvider.get());
  }

  public static TraktTrackingLibraryProvider_Factory create(
      Provider<TraktLibraryService> serviceProvider,
      Provider<TraktAuthDataStore> authDataStoreProvider) {
    return new TraktTrackingLibraryProvider_Factory(serviceProvider, authDataStoreProvider);
  }

  public static TraktTrackingLibraryProvider newInstance(TraktLibraryService service,
      TraktAuthDataStore authDataStore) {
    return new TraktTrackingLibraryProvider(service, authDataStore);
  }
}
