/*
 * Assembles an AndroidTvChannelSyncService from six collaborators: a Context, the channel manager,
 * the continue-watching enrichment cache, the layout and Trakt settings stores, and the
 * recommendation manager. The factory holds only providers, which it gets through create(). Each
 * get() resolves all six afresh and hands them to newInstance, which calls the constructor
 * directly.
 */
package com.sysalin.tv.core.sync.androidtv;

import android.content.Context;

import com.sysalin.tv.core.recommendations.TvRecommendationManager;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;

import dagger.internal.Provider;

public final class AndroidTvChannelSyncService_Factory implements Provider<AndroidTvChannelSyncService> {
  private final Provider<Context> contextProvider;

  private final Provider<AndroidTvChannelManager> managerProvider;

  private final Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<TvRecommendationManager> tvRecommendationManagerProvider;

  /**
   * Private, so create() is the only entry point. No argument is checked here, so a null provider
   * only fails with a NullPointerException once get() calls it.
   */
  private AndroidTvChannelSyncService_Factory(Provider<Context> contextProvider,
      Provider<AndroidTvChannelManager> managerProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<TvRecommendationManager> tvRecommendationManagerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.cwEnrichmentCacheProvider = cwEnrichmentCacheProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.tvRecommendationManagerProvider = tvRecommendationManagerProvider;
  }

  @Override
  public AndroidTvChannelSyncService get() {
    // Each get() asks all six providers in parameter order, left to right, and builds a new
    // service. None of the results is cached in this factory.
    return newInstance(contextProvider.get(), managerProvider.get(), cwEnrichmentCacheProvider.get(), layoutPreferenceDataStoreProvider.get(), traktSettingsDataStoreProvider.get(), tvRecommendationManagerProvider.get());
  }

  public static AndroidTvChannelSyncService_Factory create(
      Provider<Context> contextProvider, Provider<AndroidTvChannelManager> managerProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<TvRecommendationManager> tvRecommendationManagerProvider) {
    return new AndroidTvChannelSyncService_Factory(contextProvider, managerProvider, cwEnrichmentCacheProvider, layoutPreferenceDataStoreProvider, traktSettingsDataStoreProvider, tvRecommendationManagerProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold the dependencies can build the
   * service. The six types are all distinct, so a misordered argument fails to compile rather than
   * wiring the wrong object.
   */
  public static AndroidTvChannelSyncService newInstance(Context context,
      AndroidTvChannelManager manager, ContinueWatchingEnrichmentCache cwEnrichmentCache,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      TraktSettingsDataStore traktSettingsDataStore,
      TvRecommendationManager tvRecommendationManager) {
    return new AndroidTvChannelSyncService(context, manager, cwEnrichmentCache, layoutPreferenceDataStore, traktSettingsDataStore, tvRecommendationManager);
  }
}
