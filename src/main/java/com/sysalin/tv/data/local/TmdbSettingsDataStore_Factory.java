/*
 * Supplies TmdbSettingsDataStore objects from two providers, one for a ProfileDataStoreFactory and
 * one for a ProfileManager. get() reads them in that order on every call and passes the values to
 * newInstance, which constructs a new store.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class TmdbSettingsDataStore_Factory implements Provider<TmdbSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TmdbSettingsDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * No instance is kept between calls, so a caller that needs one shared store must keep the first
   * result itself.
   */
  @Override
  public TmdbSettingsDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static TmdbSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TmdbSettingsDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static TmdbSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new TmdbSettingsDataStore(factory, profileManager);
  }
}
