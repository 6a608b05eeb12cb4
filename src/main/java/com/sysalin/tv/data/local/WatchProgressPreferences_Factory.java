/*
 * Supplies WatchProgressPreferences objects built from a ProfileDataStoreFactory and a
 * ProfileManager: create stores a provider for each, and every get() reads both again and hands
 * them to newInstance for a new instance.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class WatchProgressPreferences_Factory implements Provider<WatchProgressPreferences> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private WatchProgressPreferences_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public WatchProgressPreferences get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static WatchProgressPreferences_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new WatchProgressPreferences_Factory(factoryProvider, profileManagerProvider);
  }

  /**
   * Constructs directly from ready values. get() goes through here too, so the constructor call
   * lives in one place.
   */
  public static WatchProgressPreferences newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new WatchProgressPreferences(factory, profileManager);
  }
}
