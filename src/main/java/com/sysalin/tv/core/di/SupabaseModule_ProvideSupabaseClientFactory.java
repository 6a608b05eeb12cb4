/*
 * Supplies the SupabaseClient to Dagger: get() fetches the ServerConfiguration from its provider
 * and passes it to SupabaseModule.INSTANCE.provideSupabaseClient. The Auth, Postgrest, Realtime
 * and Storage factories each take a Provider of this client, so the configuration chosen here
 * reaches all four plugins.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.domain.model.ServerConfiguration;

import dagger.internal.Provider;

import io.github.jan.supabase.SupabaseClient;

public final class SupabaseModule_ProvideSupabaseClientFactory implements Provider<SupabaseClient> {
  private final Provider<ServerConfiguration> serverConfigurationProvider;

  private SupabaseModule_ProvideSupabaseClientFactory(
      Provider<ServerConfiguration> serverConfigurationProvider) {
    this.serverConfigurationProvider = serverConfigurationProvider;
  }

  @Override
  public SupabaseClient get() {
    return provideSupabaseClient(serverConfigurationProvider.get());
  }

  public static SupabaseModule_ProvideSupabaseClientFactory create(
      Provider<ServerConfiguration> serverConfigurationProvider) {
    return new SupabaseModule_ProvideSupabaseClientFactory(serverConfigurationProvider);
  }

  public static SupabaseClient provideSupabaseClient(ServerConfiguration serverConfiguration) {
    SupabaseClient client = SupabaseModule.INSTANCE.provideSupabaseClient(serverConfiguration);
    // A null client throws NullPointerException here instead of failing later inside one of the
    // plugin factories.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
