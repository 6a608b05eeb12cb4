/*
 * Supplies StartupSyncPreferences objects built from a ProfileDataStoreFactory alone, with no
 * ProfileManager: create stores its provider, and each get() reads that provider and passes the
 * value to newInstance, which returns a new instance.
 */
package com.sysalin.tv.data.local;

import dagger.internal.Provider;

public final class StartupSyncPreferences_Factory implements Provider<StartupSyncPreferences> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private StartupSyncPreferences_Factory(Provider<ProfileDataStoreFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StartupSyncPreferences get() {
    return newInstance(factoryProvider.get());
  }

  public static StartupSyncPreferences_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider) {
    return new StartupSyncPreferences_Factory(factoryProvider);
  }

  public static StartupSyncPreferences newInstance(ProfileDataStoreFactory factory) {
    return new StartupSyncPreferences(factory);
  }
}
