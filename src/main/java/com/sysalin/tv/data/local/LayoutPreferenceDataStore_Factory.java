/*
 * Creates LayoutPreferenceDataStore objects from a ProfileDataStoreFactory provider and a
 * ProfileManager provider. get resolves both and calls newInstance, which runs the constructor.
 * EpisodeShuffleStore_Factory takes a provider of this same store type as one of its constructor
 * dependencies.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class LayoutPreferenceDataStore_Factory implements Provider<LayoutPreferenceDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private LayoutPreferenceDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public LayoutPreferenceDataStore get() {
    // Each call constructs a new layout store from the two resolved dependencies.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static LayoutPreferenceDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new LayoutPreferenceDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static LayoutPreferenceDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new LayoutPreferenceDataStore(factory, profileManager);
  }
}
