/*
 * Provides DebridSettingsDataStore objects to Dagger by combining a ProfileDataStoreFactory
 * provider and a ProfileManager provider held in final fields. get resolves both and calls
 * newInstance, which runs the store constructor, so the factory never keeps an instance between
 * calls.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class DebridSettingsDataStore_Factory implements Provider<DebridSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private DebridSettingsDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public DebridSettingsDataStore get() {
    // Because nothing is cached here, calling get twice constructs two separate settings stores.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static DebridSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new DebridSettingsDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static DebridSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new DebridSettingsDataStore(factory, profileManager);
  }
}
