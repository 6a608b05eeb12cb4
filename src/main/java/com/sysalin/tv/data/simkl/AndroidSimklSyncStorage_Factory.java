/*
 * Supplies AndroidSimklSyncStorage objects, each built around the ProfileDataStoreFactory that its
 * provider returns.
 */
package com.sysalin.tv.data.simkl;

import com.sysalin.tv.data.local.ProfileDataStoreFactory;

import dagger.internal.Provider;

public final class AndroidSimklSyncStorage_Factory implements Provider<AndroidSimklSyncStorage> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private AndroidSimklSyncStorage_Factory(Provider<ProfileDataStoreFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AndroidSimklSyncStorage get() {
    // The factory provider is read on each call rather than once in the constructor, so every
    // storage object gets whatever factory the provider hands back at that moment.
    return newInstance(factoryProvider.get());
  }

  public static AndroidSimklSyncStorage_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider) {
    return new AndroidSimklSyncStorage_Factory(factoryProvider);
  }

  public static AndroidSimklSyncStorage newInstance(ProfileDataStoreFactory factory) {
    return new AndroidSimklSyncStorage(factory);
  }
}
