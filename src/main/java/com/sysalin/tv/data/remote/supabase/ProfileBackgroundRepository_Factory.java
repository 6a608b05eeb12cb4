/*
 * Produces ProfileBackgroundRepository instances from four providers: Postgrest, Storage,
 * MemberCatalogStorage and Context. The static create() records the providers without resolving
 * them, which defers every lookup to get(). Each get() resolves every provider once, in
 * constructor order, and passes the results through newInstance(). A new repository is returned on
 * each call.
 */
package com.sysalin.tv.data.remote.supabase;

import android.content.Context;

import com.sysalin.tv.data.local.MemberCatalogStorage;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;
import io.github.jan.supabase.storage.Storage;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileBackgroundRepository_Factory implements Provider<ProfileBackgroundRepository> {
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<MemberCatalogStorage> memberCatalogStorageProvider;

  private final Provider<Context> contextProvider;

  // Private, so instances come only through create(); the four fields are final and set once here.
  private ProfileBackgroundRepository_Factory(Provider<Postgrest> postgrestProvider,
      Provider<Storage> storageProvider,
      Provider<MemberCatalogStorage> memberCatalogStorageProvider,
      Provider<Context> contextProvider) {
    this.postgrestProvider = postgrestProvider;
    this.storageProvider = storageProvider;
    this.memberCatalogStorageProvider = memberCatalogStorageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileBackgroundRepository get() {
    // Four lookups are made per call, and a failure in any one of them aborts construction before
    // the repository constructor runs.
    return newInstance(postgrestProvider.get(), storageProvider.get(), memberCatalogStorageProvider.get(), contextProvider.get());
  }

  public static ProfileBackgroundRepository_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<Storage> storageProvider,
      Provider<MemberCatalogStorage> memberCatalogStorageProvider,
      Provider<Context> contextProvider) {
    return new ProfileBackgroundRepository_Factory(postgrestProvider, storageProvider, memberCatalogStorageProvider, contextProvider);
  }

  public static ProfileBackgroundRepository newInstance(Postgrest postgrest, Storage storage,
      MemberCatalogStorage memberCatalogStorage, Context context) {
    return new ProfileBackgroundRepository(postgrest, storage, memberCatalogStorage, context);
  }
}
