/*
 * Builds the AmbientSlideLoader that AmbientModeViewModel_Factory can hand to the ambient view
 * model. It takes seven collaborators: a Context, the add-on and catalog repositories, the server
 * catalog, the layout and TMDB settings stores, and a MetaPreviewEnricher. Only Provider handles
 * are kept, and all seven are resolved each time get() runs. Callers go through create(), while
 * newInstance builds a loader from plain objects by passing them positionally to the loader's
 * constructor.
 */
package com.sysalin.tv.ui.screens.ambient;

import android.content.Context;

import com.sysalin.tv.core.tmdb.MetaPreviewEnricher;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.CatalogRepository;

import dagger.internal.Provider;

public final class AmbientSlideLoader_Factory implements Provider<AmbientSlideLoader> {
  /**
   * The Context is held as a Provider, so the factory keeps no Context object of its own between
   * get() calls.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<ServerCatalog> serverCatalogProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<MetaPreviewEnricher> metaPreviewEnricherProvider;

  /**
   * The constructor is private, so create() is the only way to build the factory; it stores the
   * seven providers without resolving them.
   */
  private AmbientSlideLoader_Factory(Provider<Context> contextProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<ServerCatalog> serverCatalogProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MetaPreviewEnricher> metaPreviewEnricherProvider) {
    this.contextProvider = contextProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.serverCatalogProvider = serverCatalogProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.metaPreviewEnricherProvider = metaPreviewEnricherProvider;
  }

  @Override
  public AmbientSlideLoader get() {
    // Every provider is resolved on each call, in constructor order starting with the Context.
    // Calling get() twice therefore asks each provider twice, and whether that yields shared or
    // new objects is the providers' choice.
    return newInstance(contextProvider.get(), addonRepositoryProvider.get(), serverCatalogProvider.get(), catalogRepositoryProvider.get(), layoutPreferenceDataStoreProvider.get(), tmdbSettingsDataStoreProvider.get(), metaPreviewEnricherProvider.get());
  }

  public static AmbientSlideLoader_Factory create(Provider<Context> contextProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<ServerCatalog> serverCatalogProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MetaPreviewEnricher> metaPreviewEnricherProvider) {
    return new AmbientSlideLoader_Factory(contextProvider, addonRepositoryProvider, serverCatalogProvider, catalogRepositoryProvider, layoutPreferenceDataStoreProvider, tmdbSettingsDataStoreProvider, metaPreviewEnricherProvider);
  }

  /**
   * Each parameter has its own declared type, so a reordered loader constructor shows up as a type
   * error here instead of quietly swapping two collaborators.
   */
  public static AmbientSlideLoader newInstance(Context context, AddonRepository addonRepository,
      ServerCatalog serverCatalog, CatalogRepository catalogRepository,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      TmdbSettingsDataStore tmdbSettingsDataStore, MetaPreviewEnricher metaPreviewEnricher) {
    return new AmbientSlideLoader(context, addonRepository, serverCatalog, catalogRepository, layoutPreferenceDataStore, tmdbSettingsDataStore, metaPreviewEnricher);
  }
}
