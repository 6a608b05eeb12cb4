/*
 * Supplies the ServerRepository that MediaServerModule.INSTANCE.repository builds from Android
 * server persistence, a SyncClientIdentity and the ProfileDataStore. get() resolves the three
 * providers in that order on each call and passes them to the static repository method, which can
 * also be called directly with ready instances. The media server credential store factory uses
 * this repository, so checkNotNullFromProvides raises a null result here, at once, as
 * NullPointerException instead of letting it reach that factory.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.sync.SyncClientIdentity;
import com.sysalin.tv.data.local.ProfileDataStore;
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence;
import com.sysalin.tv.data.mediaserver.ServerRepository;

import dagger.internal.Provider;

public final class MediaServerModule_RepositoryFactory implements Provider<ServerRepository> {
  private final Provider<AndroidServerPersistence> persistenceProvider;

  private final Provider<SyncClientIdentity> identityProvider;

  private final Provider<ProfileDataStore> profileDataStoreProvider;

  private MediaServerModule_RepositoryFactory(
      Provider<AndroidServerPersistence> persistenceProvider,
      Provider<SyncClientIdentity> identityProvider,
      Provider<ProfileDataStore> profileDataStoreProvider) {
    this.persistenceProvider = persistenceProvider;
    this.identityProvider = identityProvider;
    this.profileDataStoreProvider = profileDataStoreProvider;
  }

  @Override
  public ServerRepository get() {
    return repository(persistenceProvider.get(), identityProvider.get(), profileDataStoreProvider.get());
  }

  public static MediaServerModule_RepositoryFactory create(
      Provider<AndroidServerPersistence> persistenceProvider,
      Provider<SyncClientIdentity> identityProvider,
      Provider<ProfileDataStore> profileDataStoreProvider) {
    return new MediaServerModule_RepositoryFactory(persistenceProvider, identityProvider, profileDataStoreProvider);
  }

  /**
   * Despite their names, persistenceProvider and identityProvider are resolved objects here,
   * passed by position to the module.
   */
  public static ServerRepository repository(AndroidServerPersistence persistenceProvider,
      SyncClientIdentity identityProvider, ProfileDataStore profileDataStore) {
    ServerRepository repository = MediaServerModule.INSTANCE.repository(persistenceProvider, identityProvider, profileDataStore);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
