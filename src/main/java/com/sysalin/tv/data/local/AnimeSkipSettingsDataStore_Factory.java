/*
 * Produces AnimeSkipSettingsDataStore objects on request. create wraps a ProfileDataStoreFactory
 * provider and a ProfileManager provider, and each get call resolves both and passes them to
 * newInstance, which invokes the store's constructor. The factory keeps no state beyond the two
 * final provider references.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class AnimeSkipSettingsDataStore_Factory implements Provider<AnimeSkipSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private AnimeSkipSettingsDataStore_Factory(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AnimeSkipSettingsDataStore get() {
    // No caching happens here, so two get calls yield two distinct store objects even if the
    // providers return the same dependencies.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static AnimeSkipSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AnimeSkipSettingsDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static AnimeSkipSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new AnimeSkipSettingsDataStore(factory, profileManager);
  }
}
