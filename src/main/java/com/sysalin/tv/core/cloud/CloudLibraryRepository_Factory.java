/*
 * Builds CloudLibraryRepository for Dagger from a Context, the debrid settings store and two cloud
 * provider API wrappers. The Torbox and Premiumize wrappers can come from their own factories,
 * which each wrap a single remote API. Each get call therefore resolves that chain and passes the
 * results to newInstance for construction.
 */
package com.sysalin.tv.core.cloud;

import android.content.Context;

import com.sysalin.tv.data.local.DebridSettingsDataStore;

import dagger.internal.Provider;

public final class CloudLibraryRepository_Factory implements Provider<CloudLibraryRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  /**
   * If this provider is backed by TorboxCloudLibraryProviderApi_Factory, each get here also
   * resolves a TorboxApi.
   */
  private final Provider<TorboxCloudLibraryProviderApi> torboxApiProvider;

  /**
   * If this provider is backed by PremiumizeCloudLibraryProviderApi_Factory, each get here also
   * resolves a PremiumizeApi.
   */
  private final Provider<PremiumizeCloudLibraryProviderApi> premiumizeApiProvider;

  private CloudLibraryRepository_Factory(Provider<Context> contextProvider,
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<TorboxCloudLibraryProviderApi> torboxApiProvider,
      Provider<PremiumizeCloudLibraryProviderApi> premiumizeApiProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.torboxApiProvider = torboxApiProvider;
    this.premiumizeApiProvider = premiumizeApiProvider;
  }

  @Override
  public CloudLibraryRepository get() {
    // Dependencies resolve in argument order: context, data store, Torbox, then Premiumize. An
    // exception in one provider skips the providers after it.
    return newInstance(contextProvider.get(), dataStoreProvider.get(), torboxApiProvider.get(), premiumizeApiProvider.get());
  }

  public static CloudLibraryRepository_Factory create(Provider<Context> contextProvider,
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<TorboxCloudLibraryProviderApi> torboxApiProvider,
      Provider<PremiumizeCloudLibraryProviderApi> premiumizeApiProvider) {
    return new CloudLibraryRepository_Factory(contextProvider, dataStoreProvider, torboxApiProvider, premiumizeApiProvider);
  }

  /**
   * The two API wrappers have different types, so swapping them here would fail to compile rather
   * than miswire.
   */
  public static CloudLibraryRepository newInstance(Context context,
      DebridSettingsDataStore dataStore, TorboxCloudLibraryProviderApi torboxApi,
      PremiumizeCloudLibraryProviderApi premiumizeApi) {
    return new CloudLibraryRepository(context, dataStore, torboxApi, premiumizeApi);
  }
}
