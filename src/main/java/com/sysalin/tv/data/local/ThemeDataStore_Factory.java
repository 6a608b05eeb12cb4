/*
 * Supplies ThemeDataStore objects: create holds a ProfileDataStoreFactory provider and a
 * ProfileManager provider, and each get() reads both and hands them to newInstance, so each call
 * yields its own ThemeDataStore.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class ThemeDataStore_Factory implements Provider<ThemeDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private ThemeDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ThemeDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  /**
   * Public entry point in place of the private constructor. It stores the providers as given,
   * without reading or checking them.
   */
  public static ThemeDataStore_Factory create(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ThemeDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static ThemeDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new ThemeDataStore(factory, profileManager);
  }
}
