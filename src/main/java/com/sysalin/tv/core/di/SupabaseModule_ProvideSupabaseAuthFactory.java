/*
 * Supplies the Supabase Auth plugin to Dagger: get() fetches a SupabaseClient from its provider
 * and passes it to SupabaseModule.INSTANCE.provideSupabaseAuth.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.auth.Auth;

public final class SupabaseModule_ProvideSupabaseAuthFactory implements Provider<Auth> {
  private final Provider<SupabaseClient> clientProvider;

  private SupabaseModule_ProvideSupabaseAuthFactory(Provider<SupabaseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Auth get() {
    // The client is resolved on every call, so the Auth belongs to whichever client that provider
    // yields at that moment.
    return provideSupabaseAuth(clientProvider.get());
  }

  public static SupabaseModule_ProvideSupabaseAuthFactory create(
      Provider<SupabaseClient> clientProvider) {
    return new SupabaseModule_ProvideSupabaseAuthFactory(clientProvider);
  }

  public static Auth provideSupabaseAuth(SupabaseClient client) {
    Auth auth = SupabaseModule.INSTANCE.provideSupabaseAuth(client);
    // Throws NullPointerException if the module returns null for the Auth plugin.
    Preconditions.checkNotNullFromProvides(auth);
    return auth;
  }
}
