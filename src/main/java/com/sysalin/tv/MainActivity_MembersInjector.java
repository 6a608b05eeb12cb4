/*
 * Dagger's member injector for MainActivity. It holds one provider per dependency. When
 * injectMembers runs, it asks each provider for its value and writes that value straight into the
 * matching MainActivity field. Instances come only from the static create factory, which hands the
 * thirteen providers to the private constructor unchanged. The per-field static inject methods do
 * the actual writes, so injectMembers is a fixed run of get-then-assign steps, and any one field
 * can also be set alone through its own method. Nothing is written until injectMembers runs, so
 * the activity's fields hold their defaults until then.
 */
package com.sysalin.tv;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.deeplink.DeepLinkHandler;
import com.sysalin.tv.core.iptv.IptvCatalogRefresh;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.sync.ProfileSyncService;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.data.local.AppOnboardingDataStore;
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.local.ExperienceModeDataStore;
import com.sysalin.tv.data.remote.supabase.AvatarRepository;
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of MainActivity after the framework has constructed it; an activity
 * can't take constructor injection. The fields are the ones MainActivity's own functions read.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Each provider is stored unresolved; get() is called on it only inside injectMembers, once per
  // call, so nothing is fetched while the injector is merely being built.
  private final Provider<AppOnboardingDataStore> appOnboardingDataStoreProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider;

  private final Provider<AvatarRepository> avatarRepositoryProvider;

  private final Provider<DeepLinkHandler> deepLinkHandlerProvider;

  private final Provider<ExperienceModeDataStore> experienceModeDataStoreProvider;

  private final Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider;

  private final Provider<IptvCatalogRefresh> iptvCatalogRefreshProvider;

  private final Provider<IptvSessionStore> iptvSessionStoreProvider;

  private final Provider<PanelApi> panelApiProvider;

  private final Provider<ProfileBackgroundRepository> profileBackgroundRepositoryProvider;

  private final Provider<ProfileSyncService> profileSyncServiceProvider;

  private final Provider<StartupSyncService> startupSyncServiceProvider;

  // Private, so create is the only way to build an injector. The parameters arrive in the same
  // order as create's and as the field list above.
  private MainActivity_MembersInjector(Provider<AppOnboardingDataStore> appOnboardingDataStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<AvatarRepository> avatarRepositoryProvider,
      Provider<DeepLinkHandler> deepLinkHandlerProvider,
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<IptvCatalogRefresh> iptvCatalogRefreshProvider,
      Provider<IptvSessionStore> iptvSessionStoreProvider,
      Provider<PanelApi> panelApiProvider,
      Provider<ProfileBackgroundRepository> profileBackgroundRepositoryProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider,
      Provider<StartupSyncService> startupSyncServiceProvider) {
    // No null check is made here, so a null provider goes unnoticed until injectMembers calls
    // get() on it and a NullPointerException is thrown.
    this.appOnboardingDataStoreProvider = appOnboardingDataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.authSessionNoticeDataStoreProvider = authSessionNoticeDataStoreProvider;
    this.avatarRepositoryProvider = avatarRepositoryProvider;
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    this.experienceModeDataStoreProvider = experienceModeDataStoreProvider;
    this.externalPlaybackTrackerProvider = externalPlaybackTrackerProvider;
    this.iptvCatalogRefreshProvider = iptvCatalogRefreshProvider;
    this.iptvSessionStoreProvider = iptvSessionStoreProvider;
    this.panelApiProvider = panelApiProvider;
    this.profileBackgroundRepositoryProvider = profileBackgroundRepositoryProvider;
    this.profileSyncServiceProvider = profileSyncServiceProvider;
    this.startupSyncServiceProvider = startupSyncServiceProvider;
  }

  // Returns a new injector on every call and keeps no cache, so two calls give two separate
  // injectors over the same thirteen providers.
  public static MembersInjector<MainActivity> create(Provider<AppOnboardingDataStore> appOnboardingDataStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<AvatarRepository> avatarRepositoryProvider,
      Provider<DeepLinkHandler> deepLinkHandlerProvider,
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<IptvCatalogRefresh> iptvCatalogRefreshProvider,
      Provider<IptvSessionStore> iptvSessionStoreProvider,
      Provider<PanelApi> panelApiProvider,
      Provider<ProfileBackgroundRepository> profileBackgroundRepositoryProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider,
      Provider<StartupSyncService> startupSyncServiceProvider) {
    return new MainActivity_MembersInjector(appOnboardingDataStoreProvider, authManagerProvider, authSessionNoticeDataStoreProvider, avatarRepositoryProvider, deepLinkHandlerProvider, experienceModeDataStoreProvider, externalPlaybackTrackerProvider, iptvCatalogRefreshProvider, iptvSessionStoreProvider, panelApiProvider, profileBackgroundRepositoryProvider, profileSyncServiceProvider, startupSyncServiceProvider);
  }

  // Calling this a second time on the same activity calls every get() again and overwrites all
  // thirteen fields with whatever the providers return then.
  @Override
  public void injectMembers(MainActivity instance) {
    // Steps run top to bottom and stop at the first get() that throws. For example, if the
    // panelApi provider throws, the nine fields above it are already set, while panelApi and the
    // three after it stay unset.
    injectAppOnboardingDataStore(instance, appOnboardingDataStoreProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAuthSessionNoticeDataStore(instance, authSessionNoticeDataStoreProvider.get());
    injectAvatarRepository(instance, avatarRepositoryProvider.get());
    injectDeepLinkHandler(instance, deepLinkHandlerProvider.get());
    injectExperienceModeDataStore(instance, experienceModeDataStoreProvider.get());
    injectExternalPlaybackTracker(instance, externalPlaybackTrackerProvider.get());
    injectIptvCatalogRefresh(instance, iptvCatalogRefreshProvider.get());
    injectIptvSessionStore(instance, iptvSessionStoreProvider.get());
    injectPanelApi(instance, panelApiProvider.get());
    injectProfileBackgroundRepository(instance, profileBackgroundRepositoryProvider.get());
    injectProfileSyncService(instance, profileSyncServiceProvider.get());
    // Last in the sequence, so code in MainActivity can count on every one of the thirteen fields
    // only after injectMembers has returned.
    injectStartupSyncService(instance, startupSyncServiceProvider.get());
  }

  // Writes the field directly with no provider involved, so a single field can be set on its own.
  // Because it assigns MainActivity's field from another class, that field must not be private in
  // MainActivity.
  public static void injectAppOnboardingDataStore(MainActivity instance, AppOnboardingDataStore appOnboardingDataStore) {
    instance.appOnboardingDataStore = appOnboardingDataStore;
  }

  public static void injectAuthManager(MainActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAuthSessionNoticeDataStore(MainActivity instance, AuthSessionNoticeDataStore authSessionNoticeDataStore) {
    instance.authSessionNoticeDataStore = authSessionNoticeDataStore;
  }

  public static void injectAvatarRepository(MainActivity instance, AvatarRepository avatarRepository) {
    instance.avatarRepository = avatarRepository;
  }

  public static void injectDeepLinkHandler(MainActivity instance, DeepLinkHandler deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  public static void injectExperienceModeDataStore(MainActivity instance, ExperienceModeDataStore experienceModeDataStore) {
    instance.experienceModeDataStore = experienceModeDataStore;
  }

  public static void injectExternalPlaybackTracker(MainActivity instance, ExternalPlaybackTracker externalPlaybackTracker) {
    instance.externalPlaybackTracker = externalPlaybackTracker;
  }

  public static void injectIptvCatalogRefresh(MainActivity instance, IptvCatalogRefresh iptvCatalogRefresh) {
    instance.iptvCatalogRefresh = iptvCatalogRefresh;
  }

  public static void injectIptvSessionStore(MainActivity instance, IptvSessionStore iptvSessionStore) {
    instance.iptvSessionStore = iptvSessionStore;
  }

  public static void injectPanelApi(MainActivity instance, PanelApi panelApi) {
    instance.panelApi = panelApi;
  }

  public static void injectProfileBackgroundRepository(MainActivity instance, ProfileBackgroundRepository profileBackgroundRepository) {
    instance.profileBackgroundRepository = profileBackgroundRepository;
  }

  public static void injectProfileSyncService(MainActivity instance, ProfileSyncService profileSyncService) {
    instance.profileSyncService = profileSyncService;
  }

  public static void injectStartupSyncService(MainActivity instance, StartupSyncService startupSyncService) {
    // Like every inject method here, this returns nothing and does no null check, so a null value
    // passed in is stored as is.
    instance.startupSyncService = startupSyncService;
  }
}
