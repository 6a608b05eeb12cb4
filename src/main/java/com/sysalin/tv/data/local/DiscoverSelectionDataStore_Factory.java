/*
 * Creates DiscoverSelectionDataStore objects for injection. create captures a
 * ProfileDataStoreFactory provider and a ProfileManager provider, and get pulls one value from
 * each and passes them to newInstance. newInstance calls the store constructor and can also be
 * used directly when both objects are already at hand.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class DiscoverSelectionDataStore_Factory implements Provider<DiscoverSelectionDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private DiscoverSelectionDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public DiscoverSelectionDataStore get() {
    // Every call constructs a new store; the factory holds only the two provider references.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static DiscoverSelectionDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new DiscoverSelectionDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static DiscoverSelectionDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new DiscoverSelectionDataStore(factory, profileManager);
  }
}
