/*
 * Supplies MdbListLibraryService, which the module assembles from the API client, the sync
 * repository, the auth store and the ProfileManager. get() resolves all four providers on each
 * call, left to right, and passes them by position to the static library method, which calls
 * MdbListModule.INSTANCE.library and rejects a null result. If syncProvider is
 * MdbListModule_SyncRepositoryFactory, resolving it also looks up its own API client and auth
 * store, so how many distinct instances exist depends on how those providers are scoped.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.mdblist.MdbListApiClient;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListLibraryService;
import com.sysalin.tv.data.mdblist.MdbListSyncRepository;

import dagger.internal.Provider;

public final class MdbListModule_LibraryFactory implements Provider<MdbListLibraryService> {
  private final Provider<MdbListApiClient> apiProvider;

  private final Provider<MdbListSyncRepository> syncProvider;

  private final Provider<MdbListAuthStore> authProvider;

  private final Provider<ProfileManager> profilesProvider;

  private MdbListModule_LibraryFactory(Provider<MdbListApiClient> apiProvider,
      Provider<MdbListSyncRepository> syncProvider, Provider<MdbListAuthStore> authProvider,
      Provider<ProfileManager> profilesProvider) {
    this.apiProvider = apiProvider;
    this.syncProvider = syncProvider;
    this.authProvider = authProvider;
    this.profilesProvider = profilesProvider;
  }

  @Override
  public MdbListLibraryService get() {
    // The order must match library(api, sync, auth, profiles). All four types differ, so a swapped
    // argument would not compile.
    return library(apiProvider.get(), syncProvider.get(), authProvider.get(), profilesProvider.get());
  }

  public static MdbListModule_LibraryFactory create(Provider<MdbListApiClient> apiProvider,
      Provider<MdbListSyncRepository> syncProvider, Provider<MdbListAuthStore> authProvider,
      Provider<ProfileManager> profilesProvider) {
    return new MdbListModule_LibraryFactory(apiProvider, syncProvider, authProvider, profilesProvider);
  }

  public static MdbListLibraryService library(MdbListApiClient api, MdbListSyncRepository sync,
      MdbListAuthStore auth, ProfileManager profiles) {
    MdbListLibraryService service = MdbListModule.INSTANCE.library(api, sync, auth, profiles);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
