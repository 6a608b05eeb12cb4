/*
 * Supplies the active ServerConfiguration to Dagger. Each get() fetches a ServerConfigurationStore
 * from its provider and hands it to SupabaseModule.INSTANCE.provideActiveServerConfiguration. The
 * result type is the input of the Supabase client factory, so this binding sits at the root of the
 * Supabase chain.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.local.ServerConfigurationStore;
import com.sysalin.tv.domain.model.ServerConfiguration;

import dagger.internal.Provider;

public final class SupabaseModule_ProvideActiveServerConfigurationFactory implements Provider<ServerConfiguration> {
  private final Provider<ServerConfigurationStore> configurationStoreProvider;

  private SupabaseModule_ProvideActiveServerConfigurationFactory(
      Provider<ServerConfigurationStore> configurationStoreProvider) {
    this.configurationStoreProvider = configurationStoreProvider;
  }

  @Override
  public ServerConfiguration get() {
    // The store is requested on every get(), and this class caches nothing between calls.
    return provideActiveServerConfiguration(configurationStoreProvider.get());
  }

  public static SupabaseModule_ProvideActiveServerConfigurationFactory create(
      Provider<ServerConfigurationStore> configurationStoreProvider) {
    return new SupabaseModule_ProvideActiveServerConfigurationFactory(configurationStoreProvider);
  }

  public static ServerConfiguration provideActiveServerConfiguration(
      ServerConfigurationStore configurationStore) {
    ServerConfiguration configuration = SupabaseModule.INSTANCE.provideActiveServerConfiguration(configurationStore);
    // A null configuration throws NullPointerException here rather than reaching the Supabase
    // client factory.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }
}
