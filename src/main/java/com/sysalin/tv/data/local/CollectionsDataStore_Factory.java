/*
 * Constructs CollectionsDataStore for Dagger from three providers: an app Context, a
 * ProfileDataStoreFactory and a ProfileManager. create is the only way to make the factory, and
 * get resolves all three providers before delegating to newInstance, which calls the store
 * constructor with them.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class CollectionsDataStore_Factory implements Provider<CollectionsDataStore> {
  private final Provider<Context> appContextProvider;

  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private CollectionsDataStore_Factory(Provider<Context> appContextProvider,
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public CollectionsDataStore get() {
    // Arguments are evaluated left to right, so the providers are queried in the order context,
    // data store factory, profile manager, matching the constructor's parameter list; a fresh
    // store results from each call.
    return newInstance(appContextProvider.get(), factoryProvider.get(), profileManagerProvider.get());
  }

  public static CollectionsDataStore_Factory create(Provider<Context> appContextProvider,
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new CollectionsDataStore_Factory(appContextProvider, factoryProvider, profileManagerProvider);
  }

  public static CollectionsDataStore newInstance(Context appContext, ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new CollectionsDataStore(appContext, factory, profileManager);
  }
}
