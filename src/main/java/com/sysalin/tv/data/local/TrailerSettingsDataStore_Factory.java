/*
 * Supplies TrailerSettingsDataStore objects from three providers, for a Context, a
 * ProfileDataStoreFactory and a ProfileManager: create stores them, and each get() reads them in
 * that order and passes the values to newInstance, which constructs a new store.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class TrailerSettingsDataStore_Factory implements Provider<TrailerSettingsDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TrailerSettingsDataStore_Factory(Provider<Context> contextProvider,
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * The argument order must match newInstance, which takes the Context first. Swapping the factory
   * and the profile manager would not compile, since their types differ.
   */
  @Override
  public TrailerSettingsDataStore get() {
    return newInstance(contextProvider.get(), factoryProvider.get(), profileManagerProvider.get());
  }

  public static TrailerSettingsDataStore_Factory create(Provider<Context> contextProvider,
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TrailerSettingsDataStore_Factory(contextProvider, factoryProvider, profileManagerProvider);
  }

  public static TrailerSettingsDataStore newInstance(Context context,
      ProfileDataStoreFactory factory, ProfileManager profileManager) {
    return new TrailerSettingsDataStore(context, factory, profileManager);
  }
}
