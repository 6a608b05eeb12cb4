/*
 * Exposes the MDBList auth store as a ProfileScopedCredentialStore by passing the resolved
 * MdbListAuthStore to MdbListModule.INSTANCE.credentialStore.
 * MediaServerModule_CredentialStoreFactory supplies the same interface type from a
 * ServerRepository.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.profile.ProfileScopedCredentialStore;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;

import dagger.internal.Provider;

public final class MdbListModule_CredentialStoreFactory implements Provider<ProfileScopedCredentialStore> {
  private final Provider<MdbListAuthStore> storeProvider;

  private MdbListModule_CredentialStoreFactory(Provider<MdbListAuthStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ProfileScopedCredentialStore get() {
    return credentialStore(storeProvider.get());
  }

  public static MdbListModule_CredentialStoreFactory create(
      Provider<MdbListAuthStore> storeProvider) {
    return new MdbListModule_CredentialStoreFactory(storeProvider);
  }

  public static ProfileScopedCredentialStore credentialStore(MdbListAuthStore store) {
    ProfileScopedCredentialStore credentialStore = MdbListModule.INSTANCE.credentialStore(store);
    // Fails fast with NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(credentialStore);
    return credentialStore;
  }
}
