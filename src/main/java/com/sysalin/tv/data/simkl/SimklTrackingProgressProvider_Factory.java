/*
 * Builds SimklTrackingProgressProvider objects from four dependencies: the sync repository, the
 * API client, the auth storage and the layout preferences store. This is the only constructor in
 * the package that takes layout preferences. The progress provider can therefore reach the API
 * both directly through the client and indirectly through the sync repository, whose engine sits
 * over a sync remote.
 */
package com.sysalin.tv.data.simkl;

import com.sysalin.tv.data.local.LayoutPreferenceDataStore;

import dagger.internal.Provider;

public final class SimklTrackingProgressProvider_Factory implements Provider<SimklTrackingProgressProvider> {
  private final Provider<SimklSyncRepository> syncRepositoryProvider;

  private final Provider<SimklApiClient> apiClientProvider;

  private final Provider<SimklAuthStorage> authStorageProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferencesProvider;

  private SimklTrackingProgressProvider_Factory(
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<SimklApiClient> apiClientProvider, Provider<SimklAuthStorage> authStorageProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferencesProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.authStorageProvider = authStorageProvider;
    this.layoutPreferencesProvider = layoutPreferencesProvider;
  }

  @Override
  public SimklTrackingProgressProvider get() {
    // The four providers are resolved in constructor order on every call. A fresh progress
    // provider results each time, while the dependencies themselves may be shared.
    return newInstance(syncRepositoryProvider.get(), apiClientProvider.get(), authStorageProvider.get(), layoutPreferencesProvider.get());
  }

  public static SimklTrackingProgressProvider_Factory create(
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<SimklApiClient> apiClientProvider, Provider<SimklAuthStorage> authStorageProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferencesProvider) {
    return new SimklTrackingProgressProvider_Factory(syncRepositoryProvider, apiClientProvider, authStorageProvider, layoutPreferencesProvider);
  }

  public static SimklTrackingProgressProvider newInstance(SimklSyncRepository syncRepository,
      SimklApiClient apiClient, SimklAuthStorage authStorage,
      LayoutPreferenceDataStore layoutPreferences) {
    return new SimklTrackingProgressProvider(syncRepository, apiClient, authStorage, layoutPreferences);
  }
}
