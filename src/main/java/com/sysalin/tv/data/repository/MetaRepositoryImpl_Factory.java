/*
 * Builds MetaRepositoryImpl instances from four dependency providers, which create() stores and
 * get() resolves only when an instance is requested. Each get() call asks every provider for a
 * value, in constructor-argument order, and passes the results to newInstance, which calls the
 * constructor directly. newInstance can also be called with ready-made objects, skipping the
 * providers.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.remote.api.AddonApi;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class MetaRepositoryImpl_Factory implements Provider<MetaRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AddonApi> apiProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<ServerCatalog> serverCatalogProvider;

  private MetaRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider, Provider<AddonRepository> addonRepositoryProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.serverCatalogProvider = serverCatalogProvider;
  }

  @Override
  public MetaRepositoryImpl get() {
    // Java evaluates arguments left to right, so context is fetched first and serverCatalog last.
    // Each call builds a new MetaRepositoryImpl, since newInstance always invokes the constructor.
    return newInstance(contextProvider.get(), apiProvider.get(), addonRepositoryProvider.get(), serverCatalogProvider.get());
  }

  public static MetaRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider, Provider<AddonRepository> addonRepositoryProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    return new MetaRepositoryImpl_Factory(contextProvider, apiProvider, addonRepositoryProvider, serverCatalogProvider);
  }

  public static MetaRepositoryImpl newInstance(Context context, AddonApi api,
      AddonRepository addonRepository, ServerCatalog serverCatalog) {
    return new MetaRepositoryImpl(context, api, addonRepository, serverCatalog);
  }
}
