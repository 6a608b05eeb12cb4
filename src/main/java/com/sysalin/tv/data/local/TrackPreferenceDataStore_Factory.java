/*
 * Supplies TrackPreferenceDataStore objects built from a ProfileDataStoreFactory and a
 * ProfileManager: create stores one provider for each, and get() fetches both, factory first, then
 * forwards them to newInstance.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class TrackPreferenceDataStore_Factory implements Provider<TrackPreferenceDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TrackPreferenceDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Each call reads both providers again and builds a fresh store, so two calls return two
   * distinct TrackPreferenceDataStore objects.
   */
  @Override
  public TrackPreferenceDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static TrackPreferenceDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TrackPreferenceDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  /**
   * Usable without providers when both values are already at hand.
   */
  public static TrackPreferenceDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new TrackPreferenceDataStore(factory, profileManager);
  }
}
