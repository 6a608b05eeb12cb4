/*
 * Exposes the media server ServerRepository as a ProfileScopedCredentialStore through
 * MediaServerModule.INSTANCE.credentialStore, as MdbListModule_CredentialStoreFactory does for the
 * MDBList auth store. Each get() resolves the repository provider again and delegates to the
 * static credentialStore method.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.profile.ProfileScopedCredentialStore;
import com.sysalin.tv.data.mediaserver.ServerRepository;

import dagger.internal.Provider;

public final class MediaServerModule_CredentialStoreFactory implements Provider<ProfileScopedCredentialStore> {
  private final Provider<ServerRepository> repositoryProvider;

  private MediaServerModule_CredentialStoreFactory(Provider<ServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileScopedCredentialStore get() {
    return credentialStore(repositoryProvider.get());
  }

  public static MediaServerModule_CredentialStoreFactory create(
      Provider<ServerRepository> repositoryProvider) {
    return new MediaServerModule_CredentialStoreFactory(repositoryProvider);
  }

  public static ProfileScopedCredentialStore credentialStore(ServerRepository repository) {
    ProfileScopedCredentialStore store = MediaServerModule.INSTANCE.credentialStore(repository);
    // Throws NullPointerException if the module returns a null store.
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
