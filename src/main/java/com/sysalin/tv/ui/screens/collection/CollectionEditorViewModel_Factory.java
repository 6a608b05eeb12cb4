/*
 * Builds CollectionEditorViewModel objects from seven dagger Provider handles, matching the
 * constructor's seven arguments. create stores the handles in a new factory. On every call, get()
 * asks each handle for a value and hands the values to newInstance, which invokes the constructor.
 * Callers with plain values can use newInstance directly and skip the handles. Beyond the handles
 * the factory holds no state, so any sharing of dependencies between view models is decided by the
 * providers.
 */
package com.sysalin.tv.ui.screens.collection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.sync.CollectionSyncService;
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver;
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class CollectionEditorViewModel_Factory implements Provider<CollectionEditorViewModel> {
  /**
   * All seven fields are final and set once in the constructor; the factory never swaps a handle
   * afterwards.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider;

  private final Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider;

  private final Provider<CollectionSyncService> collectionSyncServiceProvider;

  /**
   * Reachable only through create, which passes its arguments in this same positional order.
   */
  private CollectionEditorViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider,
      Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.tmdbCollectionSourceResolverProvider = tmdbCollectionSourceResolverProvider;
    this.traktPublicListSourceResolverProvider = traktPublicListSourceResolverProvider;
    this.collectionSyncServiceProvider = collectionSyncServiceProvider;
  }

  @Override
  public CollectionEditorViewModel get() {
    // Makes seven provider calls per view model, in parameter order from appContextProvider to
    // collectionSyncServiceProvider. The saved-state provider is asked again on each call, so the
    // factory itself never reuses a handle value from an earlier view model.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), collectionsDataStoreProvider.get(), addonRepositoryProvider.get(), tmdbCollectionSourceResolverProvider.get(), traktPublicListSourceResolverProvider.get(), collectionSyncServiceProvider.get());
  }

  /**
   * Makes a new factory per call with no argument checks; a null handle shows up only as an
   * exception inside get().
   */
  public static CollectionEditorViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider,
      Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider) {
    return new CollectionEditorViewModel_Factory(appContextProvider, savedStateHandleProvider, collectionsDataStoreProvider, addonRepositoryProvider, tmdbCollectionSourceResolverProvider, traktPublicListSourceResolverProvider, collectionSyncServiceProvider);
  }

  public static CollectionEditorViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, CollectionsDataStore collectionsDataStore,
      AddonRepository addonRepository, TmdbCollectionSourceResolver tmdbCollectionSourceResolver,
      TraktPublicListSourceResolver traktPublicListSourceResolver,
      CollectionSyncService collectionSyncService) {
    // Sole constructor call for this view model here, so changing the constructor means updating
    // this signature, get() and create together.
    return new CollectionEditorViewModel(appContext, savedStateHandle, collectionsDataStore, addonRepository, tmdbCollectionSourceResolver, traktPublicListSourceResolver, collectionSyncService);
  }
}
