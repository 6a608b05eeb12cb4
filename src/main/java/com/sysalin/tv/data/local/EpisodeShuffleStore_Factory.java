/*
 * Builds EpisodeShuffleStore from three providers: a ProfileDataStoreFactory, a ProfileManager and
 * a LayoutPreferenceDataStore. get resolves them and passes them to newInstance, which calls the
 * store constructor. The shuffle store therefore depends on a layout preference store, a type that
 * LayoutPreferenceDataStore_Factory can also build.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class EpisodeShuffleStore_Factory implements Provider<EpisodeShuffleStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferencesProvider;

  private EpisodeShuffleStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferencesProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.layoutPreferencesProvider = layoutPreferencesProvider;
  }

  @Override
  public EpisodeShuffleStore get() {
    // The three providers are queried left to right in constructor order, and the layout provider
    // is asked on every call, so each new shuffle store receives whatever layout store that
    // provider returns at that moment.
    return newInstance(factoryProvider.get(), profileManagerProvider.get(), layoutPreferencesProvider.get());
  }

  public static EpisodeShuffleStore_Factory create(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferencesProvider) {
    return new EpisodeShuffleStore_Factory(factoryProvider, profileManagerProvider, layoutPreferencesProvider);
  }

  public static EpisodeShuffleStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager, LayoutPreferenceDataStore layoutPreferences) {
    return new EpisodeShuffleStore(factory, profileManager, layoutPreferences);
  }
}
