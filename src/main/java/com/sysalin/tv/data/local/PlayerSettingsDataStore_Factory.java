/*
 * Creates PlayerSettingsDataStore objects from three providers: a ProfileDataStoreFactory, a
 * ProfileManager and a Context. create captures them, and get resolves each before calling
 * newInstance, which invokes the store constructor with the values in that order.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class PlayerSettingsDataStore_Factory implements Provider<PlayerSettingsDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Context> contextProvider;

  private PlayerSettingsDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerSettingsDataStore get() {
    // The Context comes last, after the profile dependencies, because the constructor takes it as
    // its third parameter; left-to-right evaluation queries the providers in that order and yields
    // a new store per call.
    return newInstance(factoryProvider.get(), profileManagerProvider.get(), contextProvider.get());
  }

  public static PlayerSettingsDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    return new PlayerSettingsDataStore_Factory(factoryProvider, profileManagerProvider, contextProvider);
  }

  public static PlayerSettingsDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager, Context context) {
    return new PlayerSettingsDataStore(factory, profileManager, context);
  }
}
