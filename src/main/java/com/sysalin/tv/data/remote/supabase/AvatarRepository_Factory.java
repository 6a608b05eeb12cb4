/*
 * Builds AvatarRepository instances for Dagger from five providers: a Postgrest client, a Storage
 * client, a ServerConfiguration, MemberCatalogStorage and an Android Context. create() only stores
 * the providers, and none of them is queried until get(). get() pulls one value from each provider
 * and hands them to newInstance(). The factory caches nothing itself, so whether repeated get()
 * calls share dependencies depends on the providers passed in.
 */
package com.sysalin.tv.data.remote.supabase;

import android.content.Context;

import com.sysalin.tv.data.local.MemberCatalogStorage;
import com.sysalin.tv.domain.model.ServerConfiguration;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;
import io.github.jan.supabase.storage.Storage;

/**
 * Silences unchecked, raw-type and Kotlin-internal access warnings for this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AvatarRepository_Factory implements Provider<AvatarRepository> {
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ServerConfiguration> serverConfigurationProvider;

  private final Provider<MemberCatalogStorage> memberCatalogStorageProvider;

  private final Provider<Context> contextProvider;

  private AvatarRepository_Factory(Provider<Postgrest> postgrestProvider,
      Provider<Storage> storageProvider, Provider<ServerConfiguration> serverConfigurationProvider,
      Provider<MemberCatalogStorage> memberCatalogStorageProvider,
      Provider<Context> contextProvider) {
    this.postgrestProvider = postgrestProvider;
    this.storageProvider = storageProvider;
    this.serverConfigurationProvider = serverConfigurationProvider;
    this.memberCatalogStorageProvider = memberCatalogStorageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AvatarRepository get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order, Postgrest first and Context last; an exception from any of them leaves get() and no
    // repository is built.
    return newInstance(postgrestProvider.get(), storageProvider.get(),
        serverConfigurationProvider.get(), memberCatalogStorageProvider.get(), contextProvider.get());
  }

  public static AvatarRepository_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<Storage> storageProvider, Provider<ServerConfiguration> serverConfigurationProvider,
      Provider<MemberCatalogStorage> memberCatalogStorageProvider,
      Provider<Context> contextProvider) {
    return new AvatarRepository_Factory(postgrestProvider, storageProvider, serverConfigurationProvider, memberCatalogStorageProvider, contextProvider);
  }

  // Constructs the repository directly from ready values, skipping the providers; the parameter
  // order follows the AvatarRepository constructor.
  public static AvatarRepository newInstance(Postgrest postgrest, Storage storage,
      ServerConfiguration serverConfiguration, MemberCatalogStorage memberCatalogStorage,
      Context context) {
    return new AvatarRepository(postgrest, storage, serverConfiguration, memberCatalogStorage, context);
  }
}
