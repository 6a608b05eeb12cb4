/*
 * Supplies LibraryPreferences objects to Dagger: create stores a ProfileDataStoreFactory provider
 * and a ProfileManager provider, and each get asks both for a value and passes them through
 * newInstance to the LibraryPreferences constructor.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class LibraryPreferences_Factory implements Provider<LibraryPreferences> {
  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private LibraryPreferences_Factory(Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public LibraryPreferences get() {
    // Nothing is cached, so every call returns a separately constructed preferences object built
    // from the providers' current values.
    return newInstance(factoryProvider.get(), profileManagerProvider.get());
  }

  public static LibraryPreferences_Factory create(
      Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new LibraryPreferences_Factory(factoryProvider, profileManagerProvider);
  }

  public static LibraryPreferences newInstance(ProfileDataStoreFactory factory,
      ProfileManager profileManager) {
    return new LibraryPreferences(factory, profileManager);
  }
}
