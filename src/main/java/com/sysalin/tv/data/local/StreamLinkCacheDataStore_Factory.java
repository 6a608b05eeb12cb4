/*
 * Supplies StreamLinkCacheDataStore objects from a ProfileDataStoreFactory and a ProfileManager:
 * create wraps one provider for each, and each get() pulls both values, factory first, and passes
 * them to newInstance for a new store.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class StreamLinkCacheDataStore_Factory implements Provider<StreamLinkCacheDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private StreamLinkCacheDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public StreamLinkCacheDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static StreamLinkCacheDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new StreamLinkCacheDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  /**
   * Lets a caller that already holds both values build the store directly, with no providers
   * involved. get() routes through it, so both paths construct the store the same way.
   */
  public static StreamLinkCacheDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new StreamLinkCacheDataStore(factory, profileManager);
  }
}
