/*
 * Builds SearchViewModel instances for Dagger from eleven providers covering add-on, catalog and
 * metadata repositories, several local data stores, watch progress, poster options, a server
 * catalog and an Android Context. create is the only way to make the factory; it stores the
 * providers, and each later get call asks every one of them for a value and passes the results to
 * newInstance. Nothing is cached here, so every get returns a new view model, while the
 * dependencies it receives are whatever instances their providers return.
 */
package com.sysalin.tv.ui.screens.search;

import android.content.Context;

import com.sysalin.tv.data.local.DiscoverSelectionDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.SearchHistoryDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.CatalogRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;

import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Provider<SearchViewModel> {
  /**
   * Each field supplies one SearchViewModel constructor argument; all are final, set once by the
   * constructor and read on every get call.
   */
  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<DiscoverSelectionDataStore> discoverSelectionDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<SearchHistoryDataStore> searchHistoryDataStoreProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<PosterOptionsController> posterOptionsProvider;

  private final Provider<ServerCatalog> serverCatalogProvider;

  /**
   * Context comes from its own provider like the others, so which Context the view model receives
   * depends on how that provider is bound.
   */
  private final Provider<Context> contextProvider;

  /**
   * Private, so the factory can only be made through create, which forwards its arguments here
   * unchanged.
   */
  private SearchViewModel_Factory(Provider<AddonRepository> addonRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<DiscoverSelectionDataStore> discoverSelectionDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<SearchHistoryDataStore> searchHistoryDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<ServerCatalog> serverCatalogProvider, Provider<Context> contextProvider) {
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.discoverSelectionDataStoreProvider = discoverSelectionDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.searchHistoryDataStoreProvider = searchHistoryDataStoreProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.posterOptionsProvider = posterOptionsProvider;
    this.serverCatalogProvider = serverCatalogProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in constructor order,
    // AddonRepository first and Context last; if one throws, the ones after it are never called
    // and no view model is built.
    return newInstance(addonRepositoryProvider.get(), catalogRepositoryProvider.get(), metaRepositoryProvider.get(), discoverSelectionDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), searchHistoryDataStoreProvider.get(), watchProgressRepositoryProvider.get(), watchedSeriesStateHolderProvider.get(), posterOptionsProvider.get(), serverCatalogProvider.get(), contextProvider.get());
  }

  /**
   * No provider is checked for null here; a null provider is only noticed when get calls it and a
   * NullPointerException is thrown.
   */
  public static SearchViewModel_Factory create(
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<DiscoverSelectionDataStore> discoverSelectionDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<SearchHistoryDataStore> searchHistoryDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<ServerCatalog> serverCatalogProvider, Provider<Context> contextProvider) {
    return new SearchViewModel_Factory(addonRepositoryProvider, catalogRepositoryProvider, metaRepositoryProvider, discoverSelectionDataStoreProvider, layoutPreferenceDataStoreProvider, searchHistoryDataStoreProvider, watchProgressRepositoryProvider, watchedSeriesStateHolderProvider, posterOptionsProvider, serverCatalogProvider, contextProvider);
  }

  /**
   * Constructs a view model straight from ready dependencies without touching any provider; get
   * routes through here, so changing the SearchViewModel constructor means changing this signature
   * and the argument list in get together. All eleven parameter types differ, so a reordered
   * argument fails to compile rather than wiring the wrong object.
   */
  public static SearchViewModel newInstance(AddonRepository addonRepository,
      CatalogRepository catalogRepository, MetaRepository metaRepository,
      DiscoverSelectionDataStore discoverSelectionDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      SearchHistoryDataStore searchHistoryDataStore, WatchProgressRepository watchProgressRepository,
      WatchedSeriesStateHolder watchedSeriesStateHolder, PosterOptionsController posterOptions,
      ServerCatalog serverCatalog, Context context) {
    return new SearchViewModel(addonRepository, catalogRepository, metaRepository, discoverSelectionDataStore, layoutPreferenceDataStore, searchHistoryDataStore, watchProgressRepository, watchedSeriesStateHolder, posterOptions, serverCatalog, context);
  }
}
