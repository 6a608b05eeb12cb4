/*
 * Supplies WatchedItemsPreferences objects: create wraps providers for a ProfileDataStoreFactory
 * and a ProfileManager, and get() reads the factory provider first, then the profile manager
 * provider, and passes both to newInstance.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class WatchedItemsPreferences_Factory implements Provider<WatchedItemsPreferences> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private WatchedItemsPreferences_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * A fresh instance comes back on each call, since neither this method nor newInstance keeps a
   * reference to what it built.
   */
  @Override
  public WatchedItemsPreferences get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static WatchedItemsPreferences_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new WatchedItemsPreferences_Factory(factoryProvider, profileManagerProvider);
  }

  public static WatchedItemsPreferences newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new WatchedItemsPreferences(factory, profileManager);
  }
}
