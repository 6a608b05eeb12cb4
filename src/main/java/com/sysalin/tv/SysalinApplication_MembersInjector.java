/*
 * Sets the dependency fields of an already constructed SysalinApplication. create() stores one
 * provider per dependency. injectMembers() then calls get() on each provider in a fixed order and
 * hands the result to a static setter that writes the matching field. The static inject* methods
 * can also be called on their own to set a single field.
 */
package com.sysalin.tv;

import com.sysalin.tv.core.iptv.IptvFavorites;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService;
import com.sysalin.tv.data.local.ImagePerformancePreferences;
import com.sysalin.tv.data.local.SentrySettingsDataStore;
import com.sysalin.tv.data.mediaserver.ServerUserStateProjection;
import com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the fields of SysalinApplication after the framework has constructed it; constructor
 * injection isn't possible for an Application.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SysalinApplication_MembersInjector implements MembersInjector<SysalinApplication> {
  // Each provider is asked for a value once per injectMembers() call; whether repeated calls yield
  // the same object depends on how that binding is scoped.
  private final Provider<StartupSyncService> startupSyncServiceProvider;

  private final Provider<AndroidTvChannelSyncService> androidTvChannelSyncServiceProvider;

  private final Provider<SentrySettingsDataStore> sentrySettingsDataStoreProvider;

  private final Provider<ImagePerformancePreferences> imagePerformancePreferencesProvider;

  private final Provider<SimklAnimeIdPreferenceHolder> simklAnimeIdPreferenceHolderProvider;

  private final Provider<ServerUserStateProjection> serverUserStateProjectionProvider;

  private final Provider<IptvFavorites> iptvFavoritesProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;


  // Private, so create() is the only way to obtain an instance.
  private SysalinApplication_MembersInjector(
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<AndroidTvChannelSyncService> androidTvChannelSyncServiceProvider,
      Provider<SentrySettingsDataStore> sentrySettingsDataStoreProvider,
      Provider<ImagePerformancePreferences> imagePerformancePreferencesProvider,
      Provider<SimklAnimeIdPreferenceHolder> simklAnimeIdPreferenceHolderProvider,
      Provider<ServerUserStateProjection> serverUserStateProjectionProvider,
      Provider<IptvFavorites> iptvFavoritesProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider) {
    this.startupSyncServiceProvider = startupSyncServiceProvider;
    this.androidTvChannelSyncServiceProvider = androidTvChannelSyncServiceProvider;
    this.sentrySettingsDataStoreProvider = sentrySettingsDataStoreProvider;
    this.imagePerformancePreferencesProvider = imagePerformancePreferencesProvider;
    this.simklAnimeIdPreferenceHolderProvider = simklAnimeIdPreferenceHolderProvider;
    this.serverUserStateProjectionProvider = serverUserStateProjectionProvider;
    this.iptvFavoritesProvider = iptvFavoritesProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
  }

  // Performs no null checks. A null provider passes through here and fails only when
  // injectMembers() calls get() on it.
  public static MembersInjector<SysalinApplication> create(
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<AndroidTvChannelSyncService> androidTvChannelSyncServiceProvider,
      Provider<SentrySettingsDataStore> sentrySettingsDataStoreProvider,
      Provider<ImagePerformancePreferences> imagePerformancePreferencesProvider,
      Provider<SimklAnimeIdPreferenceHolder> simklAnimeIdPreferenceHolderProvider,
      Provider<ServerUserStateProjection> serverUserStateProjectionProvider,
      Provider<IptvFavorites> iptvFavoritesProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider) {
    return new SysalinApplication_MembersInjector(startupSyncServiceProvider, androidTvChannelSyncServiceProvider, sentrySettingsDataStoreProvider, imagePerformancePreferencesProvider, simklAnimeIdPreferenceHolderProvider, serverUserStateProjectionProvider, iptvFavoritesProvider, xtreamRepositoryProvider);
  }

  // Fields are set in the order listed. If any provider's get() throws, the fields after it keep
  // their previous values, which are null on first injection.
  @Override
  public void injectMembers(SysalinApplication instance) {
    // These calls assign fields directly, so the fields in SysalinApplication must not be private,
    // and they stay unset until this method returns.
    injectStartupSyncService(instance, startupSyncServiceProvider.get());
    injectAndroidTvChannelSyncService(instance, androidTvChannelSyncServiceProvider.get());
    injectSentrySettingsDataStore(instance, sentrySettingsDataStoreProvider.get());
    injectImagePerformancePreferences(instance, imagePerformancePreferencesProvider.get());
    injectSimklAnimeIdPreferenceHolder(instance, simklAnimeIdPreferenceHolderProvider.get());
    injectServerUserStateProjection(instance, serverUserStateProjectionProvider.get());
    injectIptvFavorites(instance, iptvFavoritesProvider.get());
    injectXtreamRepository(instance, xtreamRepositoryProvider.get());
  }

  // Each setter assigns its field unconditionally, so a second call overwrites the earlier value
  // and a null argument is stored as-is.
  public static void injectStartupSyncService(SysalinApplication instance,
      StartupSyncService startupSyncService) {
    instance.startupSyncService = startupSyncService;
  }

  public static void injectAndroidTvChannelSyncService(SysalinApplication instance,
      AndroidTvChannelSyncService androidTvChannelSyncService) {
    instance.androidTvChannelSyncService = androidTvChannelSyncService;
  }

  public static void injectSentrySettingsDataStore(SysalinApplication instance,
      SentrySettingsDataStore sentrySettingsDataStore) {
    instance.sentrySettingsDataStore = sentrySettingsDataStore;
  }

  public static void injectImagePerformancePreferences(SysalinApplication instance,
      ImagePerformancePreferences imagePerformancePreferences) {
    instance.imagePerformancePreferences = imagePerformancePreferences;
  }

  public static void injectSimklAnimeIdPreferenceHolder(SysalinApplication instance,
      SimklAnimeIdPreferenceHolder simklAnimeIdPreferenceHolder) {
    instance.simklAnimeIdPreferenceHolder = simklAnimeIdPreferenceHolder;
  }

  public static void injectServerUserStateProjection(SysalinApplication instance,
      ServerUserStateProjection serverUserStateProjection) {
    instance.serverUserStateProjection = serverUserStateProjection;
  }

  // Like the other setters, it touches only its own field; fields not passed in are left as they
  // were.
  public static void injectIptvFavorites(SysalinApplication instance, IptvFavorites iptvFavorites) {
    instance.iptvFavorites = iptvFavorites;
  }

  public static void injectXtreamRepository(SysalinApplication instance,
      XtreamRepository xtreamRepository) {
    // Last in the injection order, so it is still unset while any earlier provider's get() runs.
    instance.xtreamRepository = xtreamRepository;
  }
}
