/*
 * Creates AmbientModeDataStore instances for Dagger from two held providers, one for
 * ProfileDataStoreFactory and one for ProfileManager. The private constructor forces use of
 * create, and get delegates to newInstance so that injection and direct construction share one
 * constructor call.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class AmbientModeDataStore_Factory implements Provider<AmbientModeDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private AmbientModeDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AmbientModeDataStore get() {
    // The factory provider is read before the profile manager provider, matching the constructor's
    // parameter order, and a new store is constructed on every call.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static AmbientModeDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AmbientModeDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static AmbientModeDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new AmbientModeDataStore(factory, profileManager);
  }
}
