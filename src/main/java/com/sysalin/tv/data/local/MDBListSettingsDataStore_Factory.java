/*
 * Builds MDBListSettingsDataStore objects for injection from two providers, one of
 * ProfileDataStoreFactory and one of ProfileManager. get resolves both and delegates to
 * newInstance, which calls the store constructor; the static newInstance also serves callers that
 * already hold both objects.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class MDBListSettingsDataStore_Factory implements Provider<MDBListSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private MDBListSettingsDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public MDBListSettingsDataStore get() {
    // The data store factory is resolved before the profile manager, matching the constructor's
    // parameters, and a new store is made per call.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static MDBListSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new MDBListSettingsDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static MDBListSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new MDBListSettingsDataStore(factory, profileManager);
  }
}
