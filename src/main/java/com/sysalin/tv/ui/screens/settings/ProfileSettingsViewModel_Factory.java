/*
 * Builds ProfileSettingsViewModel objects from two providers, one for ProfileManager and one for
 * ProfileSyncService. create wraps the providers in a new factory. Each get() reads both, profile
 * manager first, and passes the values to the static newInstance, which calls the view model
 * constructor directly.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.ProfileSyncService;

import dagger.internal.Provider;

public final class ProfileSettingsViewModel_Factory implements Provider {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ProfileSyncService> profileSyncServiceProvider;

  private ProfileSettingsViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.profileSyncServiceProvider = profileSyncServiceProvider;
  }

  @Override
  public ProfileSettingsViewModel get() {
    // Each call yields a new view model; a null provider handed to create only fails here, with a
    // NullPointerException.
    return newInstance(profileManagerProvider.get(), profileSyncServiceProvider.get());
  }

  public static ProfileSettingsViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider) {
    return new ProfileSettingsViewModel_Factory(profileManagerProvider, profileSyncServiceProvider);
  }

  public static ProfileSettingsViewModel newInstance(ProfileManager profileManager,
      ProfileSyncService profileSyncService) {
    return new ProfileSettingsViewModel(profileManager, profileSyncService);
  }
}
