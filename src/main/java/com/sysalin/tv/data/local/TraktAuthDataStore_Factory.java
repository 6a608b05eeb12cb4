/*
 * Supplies TraktAuthDataStore objects: create wraps a ProfileDataStoreFactory provider and a
 * ProfileManager provider, and each get() reads both, factory first, and forwards them to
 * newInstance, which returns a new store.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class TraktAuthDataStore_Factory implements Provider<TraktAuthDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TraktAuthDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Nothing is cached, so every call builds a separate TraktAuthDataStore from whatever the
   * providers return at that moment.
   */
  @Override
  public TraktAuthDataStore get() {
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static TraktAuthDataStore_Factory create(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TraktAuthDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static TraktAuthDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new TraktAuthDataStore(factory, profileManager);
  }
}
