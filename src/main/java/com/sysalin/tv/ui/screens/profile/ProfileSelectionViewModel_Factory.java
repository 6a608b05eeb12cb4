/*
 * Builds ProfileSelectionViewModel instances for Dagger from eight providers covering profile
 * management, two sync services, avatar and background repositories, member access, profile lock
 * state and theme storage. create is the only way to obtain a factory; it keeps the providers, and
 * each get call asks all of them for a value and passes the results to newInstance. The factory
 * caches nothing, so every get returns a new view model, while each dependency is whatever its
 * provider hands back.
 */
package com.sysalin.tv.ui.screens.profile;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.ProfileSettingsSyncService;
import com.sysalin.tv.core.sync.ProfileSyncService;
import com.sysalin.tv.data.local.ProfileLockStateDataStore;
import com.sysalin.tv.data.local.ThemeDataStore;
import com.sysalin.tv.data.remote.supabase.AvatarRepository;
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository;
import com.sysalin.tv.data.repository.MemberAccessRepository;

import dagger.internal.Provider;

public final class ProfileSelectionViewModel_Factory implements Provider<ProfileSelectionViewModel> {
  /**
   * Each provider supplies one constructor argument of the view model; the fields are final, set
   * once in the constructor and read on every get call.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ProfileSyncService> profileSyncServiceProvider;

  private final Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider;

  private final Provider<AvatarRepository> avatarRepositoryProvider;

  private final Provider<ProfileBackgroundRepository> profileBackgroundRepositoryProvider;

  private final Provider<MemberAccessRepository> memberAccessRepositoryProvider;

  private final Provider<ProfileLockStateDataStore> profileLockStateDataStoreProvider;

  private final Provider<ThemeDataStore> themeDataStoreProvider;

  /**
   * Private, so instances come only from create, which forwards its arguments here unchanged.
   */
  private ProfileSelectionViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider,
      Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider,
      Provider<AvatarRepository> avatarRepositoryProvider,
      Provider<ProfileBackgroundRepository> profileBackgroundRepositoryProvider,
      Provider<MemberAccessRepository> memberAccessRepositoryProvider,
      Provider<ProfileLockStateDataStore> profileLockStateDataStoreProvider,
      Provider<ThemeDataStore> themeDataStoreProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.profileSyncServiceProvider = profileSyncServiceProvider;
    this.profileSettingsSyncServiceProvider = profileSettingsSyncServiceProvider;
    this.avatarRepositoryProvider = avatarRepositoryProvider;
    this.profileBackgroundRepositoryProvider = profileBackgroundRepositoryProvider;
    this.memberAccessRepositoryProvider = memberAccessRepositoryProvider;
    this.profileLockStateDataStoreProvider = profileLockStateDataStoreProvider;
    this.themeDataStoreProvider = themeDataStoreProvider;
  }

  @Override
  public ProfileSelectionViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in constructor
    // order, ProfileManager first and ThemeDataStore last; if one throws, the ones after it are
    // never called and no view model is built.
    return newInstance(profileManagerProvider.get(), profileSyncServiceProvider.get(), profileSettingsSyncServiceProvider.get(), avatarRepositoryProvider.get(), profileBackgroundRepositoryProvider.get(), memberAccessRepositoryProvider.get(), profileLockStateDataStoreProvider.get(), themeDataStoreProvider.get());
  }

  /**
   * No provider is checked for null here; a null provider only shows up later, when get calls it
   * and a NullPointerException is thrown.
   */
  public static ProfileSelectionViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider,
      Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider,
      Provider<AvatarRepository> avatarRepositoryProvider,
      Provider<ProfileBackgroundRepository> profileBackgroundRepositoryProvider,
      Provider<MemberAccessRepository> memberAccessRepositoryProvider,
      Provider<ProfileLockStateDataStore> profileLockStateDataStoreProvider,
      Provider<ThemeDataStore> themeDataStoreProvider) {
    return new ProfileSelectionViewModel_Factory(profileManagerProvider, profileSyncServiceProvider, profileSettingsSyncServiceProvider, avatarRepositoryProvider, profileBackgroundRepositoryProvider, memberAccessRepositoryProvider, profileLockStateDataStoreProvider, themeDataStoreProvider);
  }

  /**
   * Builds the view model straight from ready dependencies without any provider; get routes
   * through here, so a change to the constructor means updating this signature and the call in get
   * together. All eight parameter types differ, so swapping two arguments fails to compile.
   */
  public static ProfileSelectionViewModel newInstance(ProfileManager profileManager,
      ProfileSyncService profileSyncService,
      ProfileSettingsSyncService profileSettingsSyncService, AvatarRepository avatarRepository,
      ProfileBackgroundRepository profileBackgroundRepository,
      MemberAccessRepository memberAccessRepository,
      ProfileLockStateDataStore profileLockStateDataStore, ThemeDataStore themeDataStore) {
    return new ProfileSelectionViewModel(profileManager, profileSyncService, profileSettingsSyncService, avatarRepository, profileBackgroundRepository, memberAccessRepository, profileLockStateDataStore, themeDataStore);
  }
}
