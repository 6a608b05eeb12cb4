/*
 * Builds CastDetailViewModel objects from eight dagger Provider handles, one per constructor
 * argument. The static create method wraps the handles in a factory. Each later get() asks every
 * handle for a value and passes the results to newInstance, which runs the view model constructor.
 * newInstance can also be called alone with values already in hand. The factory keeps no state
 * besides its handles, so whether two view models share a dependency is decided solely by what
 * each Provider returns.
 */
package com.sysalin.tv.ui.screens.cast;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;

import dagger.internal.Provider;

public final class CastDetailViewModel_Factory implements Provider<CastDetailViewModel> {
  /**
   * Handles are stored rather than values, so nothing is fetched until get() runs, and each get()
   * fetches again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<PosterOptionsController> posterOptionsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only from create. The parameter order here must match create's,
   * because create forwards its arguments by position.
   */
  private CastDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.posterOptionsProvider = posterOptionsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CastDetailViewModel get() {
    // Fetches the eight values left to right in the constructor's parameter order. If any handle
    // throws, the values already fetched are dropped and no view model is made.
    return newInstance(contextProvider.get(), tmdbMetadataServiceProvider.get(), tmdbSettingsDataStoreProvider.get(), watchProgressRepositoryProvider.get(), watchedSeriesStateHolderProvider.get(), layoutPreferenceDataStoreProvider.get(), posterOptionsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a new factory on every call and does not check its arguments, so a null handle fails
   * only when get() later calls it.
   */
  public static CastDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CastDetailViewModel_Factory(contextProvider, tmdbMetadataServiceProvider, tmdbSettingsDataStoreProvider, watchProgressRepositoryProvider, watchedSeriesStateHolderProvider, layoutPreferenceDataStoreProvider, posterOptionsProvider, savedStateHandleProvider);
  }

  public static CastDetailViewModel newInstance(Context context,
      TmdbMetadataService tmdbMetadataService, TmdbSettingsDataStore tmdbSettingsDataStore,
      WatchProgressRepository watchProgressRepository,
      WatchedSeriesStateHolder watchedSeriesStateHolder,
      LayoutPreferenceDataStore layoutPreferenceDataStore, PosterOptionsController posterOptions,
      SavedStateHandle savedStateHandle) {
    // The only place here that calls the view model constructor; both get() and outside callers go
    // through it.
    return new CastDetailViewModel(context, tmdbMetadataService, tmdbSettingsDataStore, watchProgressRepository, watchedSeriesStateHolder, layoutPreferenceDataStore, posterOptions, savedStateHandle);
  }
}
