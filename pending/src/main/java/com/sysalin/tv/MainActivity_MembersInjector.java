package com.sysalin.tv;

import com.sysalin.tv.core.deeplink.DeepLinkHandler;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.local.ExperienceModeDataStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of MainActivity after the framework has constructed it; an activity
 * can't take constructor injection.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DeepLinkHandler> deepLinkHandlerProvider;

  private final Provider<PanelApi> panelApiProvider;

  private final Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider;

  private final Provider<ExperienceModeDataStore> experienceModeDataStoreProvider;

  private final Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider;

  private MainActivity_MembersInjector(Provider<DeepLinkHandler> deepLinkHandlerProvider,
      Provider<PanelApi> panelApiProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider) {
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    this.panelApiProvider = panelApiProvider;
    this.authSessionNoticeDataStoreProvider = authSessionNoticeDataStoreProvider;
    this.experienceModeDataStoreProvider = experienceModeDataStoreProvider;
    this.externalPlaybackTrackerProvider = externalPlaybackTrackerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DeepLinkHandler> deepLinkHandlerProvider, Provider<PanelApi> panelApiProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider) {
    return new MainActivity_MembersInjector(deepLinkHandlerProvider, panelApiProvider, authSessionNoticeDataStoreProvider, experienceModeDataStoreProvider, externalPlaybackTrackerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectDeepLinkHandler(instance, deepLinkHandlerProvider.get());
    injectPanelApi(instance, panelApiProvider.get());
    injectAuthSessionNoticeDataStore(instance, authSessionNoticeDataStoreProvider.get());
    injectExperienceModeDataStore(instance, experienceModeDataStoreProvider.get());
    injectExternalPlaybackTracker(instance, externalPlaybackTrackerProvider.get());
  }

  public static void injectDeepLinkHandler(MainActivity instance,
      DeepLinkHandler deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  public static void injectPanelApi(MainActivity instance, PanelApi panelApi) {
    instance.panelApi = panelApi;
  }

  public static void injectAuthSessionNoticeDataStore(MainActivity instance,
      AuthSessionNoticeDataStore authSessionNoticeDataStore) {
    instance.authSessionNoticeDataStore = authSessionNoticeDataStore;
  }

  public static void injectExperienceModeDataStore(MainActivity instance,
      ExperienceModeDataStore experienceModeDataStore) {
    instance.experienceModeDataStore = experienceModeDataStore;
  }

  public static void injectExternalPlaybackTracker(MainActivity instance,
      ExternalPlaybackTracker externalPlaybackTracker) {
    instance.externalPlaybackTracker = externalPlaybackTracker;
  }
}
