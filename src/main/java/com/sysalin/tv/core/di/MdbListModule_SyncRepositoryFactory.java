/*
 * Supplies MdbListSyncRepository from four inputs: Android sync storage, the auth store, the API
 * client and the ProfileManager. get() looks up each provider in that order on every call and
 * hands the results to the static syncRepository method. That method delegates to
 * MdbListModule.INSTANCE.syncRepository and throws NullPointerException if it returns null. The
 * library factory takes this repository along with the same API client and auth store types, so
 * both services work from the same instances only if those providers are scoped.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.mdblist.AndroidMdbListSyncStorage;
import com.sysalin.tv.data.mdblist.MdbListApiClient;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListSyncRepository;

import dagger.internal.Provider;

public final class MdbListModule_SyncRepositoryFactory implements Provider<MdbListSyncRepository> {
  private final Provider<AndroidMdbListSyncStorage> storageProvider;

  private final Provider<MdbListAuthStore> authProvider;

  private final Provider<MdbListApiClient> apiProvider;

  private final Provider<ProfileManager> profilesProvider;

  private MdbListModule_SyncRepositoryFactory(Provider<AndroidMdbListSyncStorage> storageProvider,
      Provider<MdbListAuthStore> authProvider, Provider<MdbListApiClient> apiProvider,
      Provider<ProfileManager> profilesProvider) {
    this.storageProvider = storageProvider;
    this.authProvider = authProvider;
    this.apiProvider = apiProvider;
    this.profilesProvider = profilesProvider;
  }

  @Override
  public MdbListSyncRepository get() {
    return syncRepository(storageProvider.get(), authProvider.get(), apiProvider.get(), profilesProvider.get());
  }

  public static MdbListModule_SyncRepositoryFactory create(
      Provider<AndroidMdbListSyncStorage> storageProvider,
      Provider<MdbListAuthStore> authProvider, Provider<MdbListApiClient> apiProvider,
      Provider<ProfileManager> profilesProvider) {
    return new MdbListModule_SyncRepositoryFactory(storageProvider, authProvider, apiProvider, profilesProvider);
  }

  /**
   * The parameters named ...Provider here hold already-resolved instances, not providers. They are
   * passed straight through in the module method's parameter order.
   */
  public static MdbListSyncRepository syncRepository(AndroidMdbListSyncStorage storageProvider,
      MdbListAuthStore authProvider, MdbListApiClient apiProvider, ProfileManager profilesProvider) {
    MdbListSyncRepository repository = MdbListModule.INSTANCE.syncRepository(storageProvider, authProvider, apiProvider, profilesProvider);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
