/*
 * Builds AndroidMdbListSyncStorage from a ProfileDataStoreFactory taken from a stored provider.
 * The provider is queried only when get runs, not when create wraps it.
 */
package com.sysalin.tv.data.mdblist;

import com.sysalin.tv.data.local.ProfileDataStoreFactory;

import dagger.internal.Provider;

public final class AndroidMdbListSyncStorage_Factory implements Provider<AndroidMdbListSyncStorage> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private AndroidMdbListSyncStorage_Factory(Provider<ProfileDataStoreFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AndroidMdbListSyncStorage get() {
    // Each call constructs a separate storage object, because newInstance always uses new. Whether
    // the factory argument is shared depends on what the provider returns.
    return newInstance(factoryProvider.get());
  }

  public static AndroidMdbListSyncStorage_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider) {
    return new AndroidMdbListSyncStorage_Factory(factoryProvider);
  }

  public static AndroidMdbListSyncStorage newInstance(ProfileDataStoreFactory factory) {
    return new AndroidMdbListSyncStorage(factory);
  }
}
