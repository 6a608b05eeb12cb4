/*
 * Supplies TraktSettingsDataStore objects from a ProfileDataStoreFactory and a ProfileManager:
 * create keeps one provider for each, and get() reads them in that order and passes both values to
 * newInstance.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class TraktSettingsDataStore_Factory implements Provider<TraktSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Private, so create is the only way in. The providers are stored unread and unchecked, and a
   * null one only fails once get() calls it.
   */
  private TraktSettingsDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public TraktSettingsDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static TraktSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TraktSettingsDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static TraktSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new TraktSettingsDataStore(factory, profileManager);
  }
}
