/*
 * Supplies WatchedSeriesStateHolder objects from a ProfileDataStoreFactory and a ProfileManager:
 * create keeps one provider for each, and each get() reads both, factory first, and forwards them
 * to newInstance, which constructs a new holder.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class WatchedSeriesStateHolder_Factory implements Provider<WatchedSeriesStateHolder> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private WatchedSeriesStateHolder_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Providers are read on every call rather than once in the constructor, so each holder gets
   * whatever the providers return at that moment.
   */
  @Override
  public WatchedSeriesStateHolder get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static WatchedSeriesStateHolder_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new WatchedSeriesStateHolder_Factory(factoryProvider, profileManagerProvider);
  }

  public static WatchedSeriesStateHolder newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new WatchedSeriesStateHolder(factory, profileManager);
  }
}
