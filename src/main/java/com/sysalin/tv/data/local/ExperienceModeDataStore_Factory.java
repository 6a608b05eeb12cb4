/*
 * Produces ExperienceModeDataStore objects from a ProfileDataStoreFactory provider and a
 * ProfileManager provider held in final fields. The private constructor leaves create as the entry
 * point, and get resolves both providers before handing them to newInstance, which invokes the
 * store constructor.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class ExperienceModeDataStore_Factory implements Provider<ExperienceModeDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private ExperienceModeDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ExperienceModeDataStore get() {
    // A fresh store is built on each call; reuse, if any, must come from the providers.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static ExperienceModeDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ExperienceModeDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static ExperienceModeDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new ExperienceModeDataStore(factory, profileManager);
  }
}
