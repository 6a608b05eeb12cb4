/*
 * Supplies AddonPreferences objects through Dagger's Provider interface. get asks the
 * ProfileDataStoreFactory provider and the ProfileManager provider for their current values and
 * hands them to newInstance, which calls the AddonPreferences constructor. Factories come only
 * from create, since the constructor is private.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class AddonPreferences_Factory implements Provider<AddonPreferences> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private AddonPreferences_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AddonPreferences get() {
    // Each call builds a fresh AddonPreferences through its constructor; whether the two
    // dependencies are shared depends on what the providers return.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static AddonPreferences_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AddonPreferences_Factory(factoryProvider, profileManagerProvider);
  }

  public static AddonPreferences newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new AddonPreferences(factory, profileManager);
  }
}
