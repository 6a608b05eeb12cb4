/*
 * Supplies StreamBadgeSettingsDataStore objects: create keeps a ProfileDataStoreFactory provider
 * and a ProfileManager provider, and get() reads them in that order and forwards both to
 * newInstance, which always constructs a new store.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class StreamBadgeSettingsDataStore_Factory implements Provider<StreamBadgeSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Stores the providers without reading them, so nothing is fetched until get() runs. A null
   * provider only shows up there, as a NullPointerException.
   */
  private StreamBadgeSettingsDataStore_Factory(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public StreamBadgeSettingsDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static StreamBadgeSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new StreamBadgeSettingsDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static StreamBadgeSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new StreamBadgeSettingsDataStore(factory, profileManager);
  }
}
