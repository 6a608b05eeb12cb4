/*
 * Builds a CatalogOrderViewModel from the add-on repository, the collections and layout stores,
 * the home-catalog settings sync service and the server catalog. The factory holds only Provider
 * handles and resolves all five of them on each get() call. It is obtained through create(), and
 * newInstance builds the view model from plain dependencies by passing them positionally to its
 * constructor.
 */
package com.sysalin.tv.ui.screens.addon;

import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class CatalogOrderViewModel_Factory implements Provider<CatalogOrderViewModel> {
  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider;

  private final Provider<ServerCatalog> serverCatalogProvider;

  /**
   * The constructor is private, so create() is the only way in; it only stores the providers.
   */
  private CatalogOrderViewModel_Factory(Provider<AddonRepository> addonRepositoryProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.homeCatalogSettingsSyncServiceProvider = homeCatalogSettingsSyncServiceProvider;
    this.serverCatalogProvider = serverCatalogProvider;
  }

  @Override
  public CatalogOrderViewModel get() {
    // Each provider is resolved in constructor-parameter order on every call. Whether the
    // instances are shared or new depends on the providers, not on this factory.
    return newInstance(addonRepositoryProvider.get(), collectionsDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), homeCatalogSettingsSyncServiceProvider.get(), serverCatalogProvider.get());
  }

  public static CatalogOrderViewModel_Factory create(
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider,
      Provider<ServerCatalog> serverCatalogProvider) {
    return new CatalogOrderViewModel_Factory(addonRepositoryProvider, collectionsDataStoreProvider, layoutPreferenceDataStoreProvider, homeCatalogSettingsSyncServiceProvider, serverCatalogProvider);
  }

  /**
   * newInstance accepts already-built dependencies, so it can construct the view model without any
   * providers.
   */
  public static CatalogOrderViewModel newInstance(AddonRepository addonRepository,
      CollectionsDataStore collectionsDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      HomeCatalogSettingsSyncService homeCatalogSettingsSyncService,
      ServerCatalog serverCatalog) {
    return new CatalogOrderViewModel(addonRepository, collectionsDataStore, layoutPreferenceDataStore, homeCatalogSettingsSyncService, serverCatalog);
  }
}
