/*
 * Supplies the Postgrest plugin to Dagger: get() fetches a SupabaseClient from its provider and
 * passes it to SupabaseModule.INSTANCE.provideSupabasePostgrest, so the plugin follows that
 * client's configuration.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.postgrest.Postgrest;

public final class SupabaseModule_ProvideSupabasePostgrestFactory implements Provider<Postgrest> {
  private final Provider<SupabaseClient> clientProvider;

  private SupabaseModule_ProvideSupabasePostgrestFactory(Provider<SupabaseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Postgrest get() {
    // The client is fetched on every call; whether one client is shared depends on the provider
    // given to create.
    return provideSupabasePostgrest(clientProvider.get());
  }

  public static SupabaseModule_ProvideSupabasePostgrestFactory create(
      Provider<SupabaseClient> clientProvider) {
    return new SupabaseModule_ProvideSupabasePostgrestFactory(clientProvider);
  }

  public static Postgrest provideSupabasePostgrest(SupabaseClient client) {
    Postgrest postgrest = SupabaseModule.INSTANCE.provideSupabasePostgrest(client);
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(postgrest);
    return postgrest;
  }
}
