/*
 * Creates TraktTrackingProvider objects that pair a TraktAuthDataStore with a
 * TraktTrackingScrobbler. Both arrive through providers stored by create and are resolved only
 * inside get, which hands them to newInstance for construction.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.local.TraktAuthDataStore;

import dagger.internal.Provider;

public final class TraktTrackingProvider_Factory implements Provider<TraktTrackingProvider> {
  private final Provider<TraktAuthDataStore> authDataStoreProvider;

  private final Provider<TraktTrackingScrobbler> scrobblerProvider;

  private TraktTrackingProvider_Factory(Provider<TraktAuthDataStore> authDataStoreProvider,
      Provider<TraktTrackingScrobbler> scrobblerProvider) {
    this.authDataStoreProvider = authDataStoreProvider;
    this.scrobblerProvider = scrobblerProvider;
  }

  @Override
  public TraktTrackingProvider get() {
    // Resolves the auth store first, then the scrobbler, and builds a new TraktTrackingProvider
    // every time it is called.
    return newInstance(authDataStoreProvider.get(), scrobblerProvider.get());
  }

  public static TraktTrackingProvider_Factory create(
      Provider<TraktAuthDataStore> authDataStoreProvider,
      Provider<TraktTrackingScrobbler> scrobblerProvider) {
    return new TraktTrackingProvider_Factory(authDataStoreProvider, scrobblerProvider);
  }

  public static TraktTrackingProvider newInstance(TraktAuthDataStore authDataStore,
      TraktTrackingScrobbler scrobbler) {
    return new TraktTrackingProvider(authDataStore, scrobbler);
  }
}
