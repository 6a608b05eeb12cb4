/*
 * Builds SimklSyncRepository objects from five dependencies: the sync engine, the sync storage,
 * the auth repository, the auth storage and the profile manager. The auth repository is itself
 * built from an auth storage, so the sync repository reaches auth storage both directly and
 * through its auth repository. Nothing here ties those to one instance. Several other services in
 * the package take this repository as input, including the mutation service, library service,
 * history writer, progress provider and scrobbler.
 */
package com.sysalin.tv.data.simkl;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class SimklSyncRepository_Factory implements Provider<SimklSyncRepository> {
  private final Provider<SimklSyncEngine> engineProvider;

  private final Provider<SimklSyncStorage> storageProvider;

  private final Provider<SimklAuthRepository> authRepositoryProvider;

  private final Provider<SimklAuthStorage> authStorageProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private SimklSyncRepository_Factory(Provider<SimklSyncEngine> engineProvider,
      Provider<SimklSyncStorage> storageProvider,
      Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklAuthStorage> authStorageProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.engineProvider = engineProvider;
    this.storageProvider = storageProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.authStorageProvider = authStorageProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public SimklSyncRepository get() {
    // All five providers are read in constructor order on each call. Every one of them is resolved
    // before the constructor runs, so a provider that throws stops the repository from being built
    // at all.
    return newInstance(engineProvider.get(), storageProvider.get(), authRepositoryProvider.get(), authStorageProvider.get(), profileManagerProvider.get());
  }

  public static SimklSyncRepository_Factory create(Provider<SimklSyncEngine> engineProvider,
      Provider<SimklSyncStorage> storageProvider,
      Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklAuthStorage> authStorageProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new SimklSyncRepository_Factory(engineProvider, storageProvider, authRepositoryProvider, authStorageProvider, profileManagerProvider);
  }

  public static SimklSyncRepository newInstance(SimklSyncEngine engine, SimklSyncStorage storage,
      SimklAuthRepository authRepository, SimklAuthStorage authStorage,
      ProfileManager profileManager) {
    return new SimklSyncRepository(engine, storage, authRepository, authStorage, profileManager);
  }
}
