/*
 * Supplies BingeGroupCacheDataStore objects from two providers, one yielding a
 * ProfileDataStoreFactory and one yielding a ProfileManager. create builds the factory, get asks
 * both providers, and newInstance then calls the store's constructor, so injected and hand-built
 * stores go through the same code.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class BingeGroupCacheDataStore_Factory implements Provider<BingeGroupCacheDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private BingeGroupCacheDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public BingeGroupCacheDataStore get() {
    // Each get returns a newly constructed cache store; any sharing of dependencies comes from the
    // providers, not from this class.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static BingeGroupCacheDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new BingeGroupCacheDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static BingeGroupCacheDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new BingeGroupCacheDataStore(factory, profileManager);
  }
}
