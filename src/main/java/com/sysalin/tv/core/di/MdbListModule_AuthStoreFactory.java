/*
 * Supplies the MdbListAuthStore, which the module builds from an Android auth persistence and a
 * ProfileDataStore. get() looks up both providers on every call and delegates to the static
 * authStore method. The factory holds no store itself, so whether the api, auth, credential,
 * library and sync factories that take an MdbListAuthStore share one instance depends on the
 * provider passed to them.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.local.ProfileDataStore;
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;

import dagger.internal.Provider;

public final class MdbListModule_AuthStoreFactory implements Provider<MdbListAuthStore> {
  private final Provider<AndroidMdbListAuthPersistence> persistenceProvider;

  private final Provider<ProfileDataStore> profileDataStoreProvider;

  private MdbListModule_AuthStoreFactory(
      Provider<AndroidMdbListAuthPersistence> persistenceProvider,
      Provider<ProfileDataStore> profileDataStoreProvider) {
    this.persistenceProvider = persistenceProvider;
    this.profileDataStoreProvider = profileDataStoreProvider;
  }

  @Override
  public MdbListAuthStore get() {
    return authStore(persistenceProvider.get(), profileDataStoreProvider.get());
  }

  public static MdbListModule_AuthStoreFactory create(Provider<AndroidMdbListAuthPersistence> persistenceProvider,
      Provider<ProfileDataStore> profileDataStoreProvider) {
    return new MdbListModule_AuthStoreFactory(persistenceProvider, profileDataStoreProvider);
  }

  public static MdbListAuthStore authStore(AndroidMdbListAuthPersistence persistence,
      ProfileDataStore profileDataStore) {
    MdbListAuthStore store = MdbListModule.INSTANCE.authStore(persistence, profileDataStore);
    // A null store from the module fails here with a NullPointerException rather than later, where
    // the store is used.
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
