/*
 * Supplies the Storage plugin to Dagger: get() fetches a SupabaseClient from its provider and
 * passes it to SupabaseModule.INSTANCE.provideSupabaseStorage, so the plugin follows that client's
 * configuration.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.storage.Storage;

public final class SupabaseModule_ProvideSupabaseStorageFactory implements Provider<Storage> {
  private final Provider<SupabaseClient> clientProvider;

  private SupabaseModule_ProvideSupabaseStorageFactory(Provider<SupabaseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Storage get() {
    // The client is fetched on every call; sharing one client is up to the provider given to
    // create.
    return provideSupabaseStorage(clientProvider.get());
  }

  public static SupabaseModule_ProvideSupabaseStorageFactory create(
      Provider<SupabaseClient> clientProvider) {
    return new SupabaseModule_ProvideSupabaseStorageFactory(clientProvider);
  }

  public static Storage provideSupabaseStorage(SupabaseClient client) {
    Storage storage = SupabaseModule.INSTANCE.provideSupabaseStorage(client);
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(storage);
    return storage;
  }
}
