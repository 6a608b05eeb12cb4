/*
 * Supplies SearchHistoryDataStore objects built from a ProfileDataStoreFactory and a
 * ProfileManager: create keeps one provider for each, and get() reads the factory provider first,
 * then the profile manager provider, and passes both to newInstance.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class SearchHistoryDataStore_Factory implements Provider<SearchHistoryDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private SearchHistoryDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Providers are read afresh on each call, so two get() calls give two separate stores, even when
   * the providers hand back the same objects.
   */
  @Override
  public SearchHistoryDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static SearchHistoryDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new SearchHistoryDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static SearchHistoryDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new SearchHistoryDataStore(factory, profileManager);
  }
}
