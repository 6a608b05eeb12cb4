/*
 * Builds AudioDelayRouteDataStore for dependency injection from a ProfileDataStoreFactory provider
 * and a ProfileManager provider captured by create. get resolves both providers and routes them
 * through newInstance, the same static path callers can use when they already have the two
 * objects.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class AudioDelayRouteDataStore_Factory implements Provider<AudioDelayRouteDataStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private AudioDelayRouteDataStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AudioDelayRouteDataStore get() {
    // A new AudioDelayRouteDataStore is constructed on every call; the factory keeps only the two
    // provider references between calls.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static AudioDelayRouteDataStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AudioDelayRouteDataStore_Factory(factoryProvider, profileManagerProvider);
  }

  public static AudioDelayRouteDataStore newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new AudioDelayRouteDataStore(factory, profileManager);
  }
}
