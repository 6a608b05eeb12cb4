/*
 * Builds TraktTrackingProgressProvider instances from a TraktProgressService, a
 * LayoutPreferenceDataStore and a TraktAuthDataStore. create captures one provider per dependency,
 * and get resolves the three and forwards them to newInstance, which runs the constructor.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TraktAuthDataStore;

import dagger.internal.Provider;

public final class TraktTrackingProgressProvider_Factory implements Provider<TraktTrackingProgressProvider> {
  private final Provider<TraktProgressService> serviceProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferencesProvider;

  private final Provider<TraktAuthDataStore> authDataStoreProvider;

  private TraktTrackingProgressProvider_Factory(Provider<TraktProgressService> serviceProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferencesProvider,
      Provider<TraktAuthDataStore> authDataStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.layoutPreferencesProvider = layoutPreferencesProvider;
    this.authDataStoreProvider = authDataStoreProvider;
  }

  @Override
  public TraktTrackingProgressProvider get() {
    // Queries the providers in the order service, layout preferences, auth store, and constructs a
    // new object on every call, so any sharing has to come from the providers themselves.
    return newInstance(serviceProvider.get(), layoutPreferencesProvider.get(), authDataStoreProvider.get());
  }

  public static TraktTrackingProgressProvider_Factory create(
      Provider<TraktProgressService> serviceProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferencesProvider,
      Provider<TraktAuthDataStore> authDataStoreProvider) {
    return new TraktTrackingProgressProvider_Factory(serviceProvider, layoutPreferencesProvider, authDataStoreProvider);
  }

  /**
   * Accepts ready instances and skips provider lookup, so the arguments must follow the
   * constructor order: service, layout preferences, then auth store.
   */
  public static TraktTrackingProgressProvider newInstance(TraktProgressService service,
      LayoutPreferenceDataStore layoutPreferences, TraktAuthDataStore authDataStore) {
    return new TraktTrackingProgressProvider(service, layoutPreferences, authDataStore);
  }
}
