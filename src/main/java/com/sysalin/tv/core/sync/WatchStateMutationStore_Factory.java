/*
 * Supplies a WatchStateMutationStore built from a ProfileDataStoreFactory. create() keeps the
 * provider, and get() fetches the factory object and passes it to newInstance(), which calls the
 * constructor. The watch-progress and watched-items sync factories both take this store type as an
 * input.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.data.local.ProfileDataStoreFactory;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WatchStateMutationStore_Factory implements Provider<WatchStateMutationStore> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private WatchStateMutationStore_Factory(Provider<ProfileDataStoreFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public WatchStateMutationStore get() {
    return newInstance(factoryProvider.get());
  }

  public static WatchStateMutationStore_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider) {
    return new WatchStateMutationStore_Factory(factoryProvider);
  }

  public static WatchStateMutationStore newInstance(ProfileDataStoreFactory factory) {
    return new WatchStateMutationStore(factory);
  }
}
