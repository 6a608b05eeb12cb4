/*
 * Builds FolderDetailViewModel objects from eighteen dagger Provider handles, one for each
 * constructor argument. These cover collection storage, the addon, catalog and metadata
 * repositories, watch progress, several TMDB and MDBList services, trailers, list source resolvers
 * and poster options. create stores the handles in a new factory. Each get() pulls one value from
 * every handle and passes them, in a fixed order, to newInstance, which calls the constructor.
 * newInstance can be called on its own with values already built. The factory keeps only the
 * handles, so any sharing of a dependency between view models comes from the Provider that returns
 * it.
 */
package com.sysalin.tv.ui.screens.collection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.CatalogRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;

import dagger.internal.Provider;

public final class FolderDetailViewModel_Factory implements Provider<FolderDetailViewModel> {
  /**
   * Each handle is final and assigned once. Creating the factory fetches nothing; every value
   * comes from a get() call.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Asked again on every get(), so each view model receives whatever SavedStateHandle this
   * provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  /**
   * Watch progress and watched-series state come through two handles. The factory does not relate
   * them; it only fetches each once per get().
   */
  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<MDBListRepository> mdbListRepositoryProvider;

  private final Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<TrailerService> trailerServiceProvider;

  /**
   * Both list source resolvers are also taken by CollectionEditorViewModel's factory. Each factory
   * fetches from its own handle, so whether they share an instance depends on the providers.
   */
  private final Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider;

  private final Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider;

  /**
   * The field is named posterOptionsProvider while newInstance names the value
   * posterOptionsController; the types line up and only the names differ.
   */
  private final Provider<PosterOptionsController> posterOptionsProvider;

  /**
   * Private; create is the only path in. Since both pass eighteen arguments by position, the two
   * parameter lists must be kept in identical order.
   */
  private FolderDetailViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider,
      Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider,
      Provider<PosterOptionsController> posterOptionsProvider) {
    // Each assignment keeps a reference to the handle; the handles themselves are not called here.
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.mdbListRepositoryProvider = mdbListRepositoryProvider;
    this.mdbListSettingsDataStoreProvider = mdbListSettingsDataStoreProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.trailerServiceProvider = trailerServiceProvider;
    this.tmdbCollectionSourceResolverProvider = tmdbCollectionSourceResolverProvider;
    this.traktPublicListSourceResolverProvider = traktPublicListSourceResolverProvider;
    this.posterOptionsProvider = posterOptionsProvider;
  }

  @Override
  public FolderDetailViewModel get() {
    // Makes eighteen provider calls in constructor order, from appContextProvider first to
    // posterOptionsProvider last. The compiler checks each position against newInstance's declared
    // type, so reordering arguments is caught at build time only where the types are not
    // assignable to one another. If a provider throws, say the thirteenth, the twelve values
    // already fetched are discarded and no view model is returned.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), collectionsDataStoreProvider.get(), addonRepositoryProvider.get(), catalogRepositoryProvider.get(), layoutPreferenceDataStoreProvider.get(), watchProgressRepositoryProvider.get(), watchedSeriesStateHolderProvider.get(), tmdbServiceProvider.get(), tmdbMetadataServiceProvider.get(), tmdbSettingsDataStoreProvider.get(), mdbListRepositoryProvider.get(), mdbListSettingsDataStoreProvider.get(), metaRepositoryProvider.get(), trailerServiceProvider.get(), tmdbCollectionSourceResolverProvider.get(), traktPublicListSourceResolverProvider.get(), posterOptionsProvider.get());
  }

  /**
   * Creates a new factory on each call. Arguments are stored unchecked, so a null handle only
   * surfaces as a NullPointerException when get() dereferences it.
   */
  public static FolderDetailViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider,
      Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider,
      Provider<PosterOptionsController> posterOptionsProvider) {
    return new FolderDetailViewModel_Factory(appContextProvider, savedStateHandleProvider, collectionsDataStoreProvider, addonRepositoryProvider, catalogRepositoryProvider, layoutPreferenceDataStoreProvider, watchProgressRepositoryProvider, watchedSeriesStateHolderProvider, tmdbServiceProvider, tmdbMetadataServiceProvider, tmdbSettingsDataStoreProvider, mdbListRepositoryProvider, mdbListSettingsDataStoreProvider, metaRepositoryProvider, trailerServiceProvider, tmdbCollectionSourceResolverProvider, traktPublicListSourceResolverProvider, posterOptionsProvider);
  }

  /**
   * Static entry point that needs no handles. Both get() and outside callers go through it, making
   * it the single place in this class that calls this view model's constructor.
   */
  public static FolderDetailViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, CollectionsDataStore collectionsDataStore,
      AddonRepository addonRepository, CatalogRepository catalogRepository,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      WatchProgressRepository watchProgressRepository,
      WatchedSeriesStateHolder watchedSeriesStateHolder, TmdbService tmdbService,
      TmdbMetadataService tmdbMetadataService, TmdbSettingsDataStore tmdbSettingsDataStore,
      MDBListRepository mdbListRepository, MDBListSettingsDataStore mdbListSettingsDataStore,
      MetaRepository metaRepository, TrailerService trailerService,
      TmdbCollectionSourceResolver tmdbCollectionSourceResolver,
      TraktPublicListSourceResolver traktPublicListSourceResolver,
      PosterOptionsController posterOptionsController) {
    // The argument order mirrors the parameter list above. Adding a dependency to the view model
    // means extending the fields, constructor, create, get and this method together.
    return new FolderDetailViewModel(appContext, savedStateHandle, collectionsDataStore, addonRepository, catalogRepository, layoutPreferenceDataStore, watchProgressRepository, watchedSeriesStateHolder, tmdbService, tmdbMetadataService, tmdbSettingsDataStore, mdbListRepository, mdbListSettingsDataStore, metaRepository, trailerService, tmdbCollectionSourceResolver, traktPublicListSourceResolver, posterOptionsController);
  }
}
