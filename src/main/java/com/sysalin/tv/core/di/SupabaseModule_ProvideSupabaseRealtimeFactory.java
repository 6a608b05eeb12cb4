/*
 * Supplies the Realtime plugin to Dagger: get() fetches a SupabaseClient from its provider and
 * passes it to SupabaseModule.INSTANCE.provideSupabaseRealtime, so the plugin follows that
 * client's configuration.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.realtime.Realtime;

public final class SupabaseModule_ProvideSupabaseRealtimeFactory implements Provider<Realtime> {
  private final Provider<SupabaseClient> clientProvider;

  private SupabaseModule_ProvideSupabaseRealtimeFactory(Provider<SupabaseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Realtime get() {
    // The client is fetched on every call; sharing one client is up to the provider given to
    // create.
    return provideSupabaseRealtime(clientProvider.get());
  }

  public static SupabaseModule_ProvideSupabaseRealtimeFactory create(
      Provider<SupabaseClient> clientProvider) {
    return new SupabaseModule_ProvideSupabaseRealtimeFactory(clientProvider);
  }

  public static Realtime provideSupabaseRealtime(SupabaseClient client) {
    Realtime realtime = SupabaseModule.INSTANCE.provideSupabaseRealtime(client);
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(realtime);
    return realtime;
  }
}
