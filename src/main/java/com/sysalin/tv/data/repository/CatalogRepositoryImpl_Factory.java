/*
 * Provides CatalogRepositoryImpl instances from a Context, an AddonApi, a
 * LayoutPreferenceDataStore and a ServerCatalog. Context comes first here, matching the repository
 * constructor's parameter order. create() stores the four providers, get() resolves them
 * positionally, and newInstance() invokes the constructor. The result is a new repository for each
 * get().
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.remote.api.AddonApi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CatalogRepositoryImpl_Factory implements Provider<CatalogRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AddonApi> apiProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<ServerCatalog> serverCatalogProvider;

  private CatalogRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.serverCatalogProvider = serverCatalogProvider;
  }

  @Override
  public CatalogRepositoryImpl get() {
    // Lookups run in the order context, api, layout store, server catalog; a provider that throws
    // stops the chain and no repository is returned.
    return newInstance(contextProvider.get(), apiProvider.get(), layoutPreferenceDataStoreProvider.get(), serverCatalogProvider.get());
  }

  public static CatalogRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    return new CatalogRepositoryImpl_Factory(contextProvider, apiProvider, layoutPreferenceDataStoreProvider, serverCatalogProvider);
  }

  // Takes already resolved values, and the order must follow the CatalogRepositoryImpl
  // constructor.
  public static CatalogRepositoryImpl newInstance(Context context, AddonApi api,
      LayoutPreferenceDataStore layoutPreferenceDataStore, ServerCatalog serverCatalog) {
    return new CatalogRepositoryImpl(context, api, layoutPreferenceDataStore, serverCatalog);
  }
}
