/*
 * Builds TmdbEntityBrowseViewModel instances from eight providers held at construction. create
 * wraps the providers in a factory. Each get call pulls one value from every provider, in
 * declaration order, and hands them to newInstance, which calls the view model constructor
 * directly. Nothing is cached here, so each get yields a new view model, and whether the
 * dependencies are shared depends on the providers passed in.
 */
package com.sysalin.tv.ui.screens.tmdb;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;

import dagger.internal.Provider;

public final class TmdbEntityBrowseViewModel_Factory implements Provider<TmdbEntityBrowseViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<PosterOptionsController> posterOptionsProvider;

  /**
   * This provider is asked for a value on every get, so each view model receives whatever handle
   * the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private so that construction goes through create. The providers are stored as given with no
   * null check, so a null provider fails only later, when get dereferences it.
   */
  private TmdbEntityBrowseViewModel_Factory(Provider<Context> contextProvider,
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

  /**
   * Calls each provider's get once, left to right in argument order, then builds the view model.
   * If any provider throws, no view model is created and the exception propagates.
   */
  @Override
  public TmdbEntityBrowseViewModel get() {
    return newInstance(contextProvider.get(), tmdbMetadataServiceProvider.get(), tmdbSettingsDataStoreProvider.get(), watchProgressRepositoryProvider.get(), watchedSeriesStateHolderProvider.get(), layoutPreferenceDataStoreProvider.get(), posterOptionsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a new factory on each call. All eight arguments are passed positionally, so their
   * order must match the constructor's.
   */
  public static TmdbEntityBrowseViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TmdbEntityBrowseViewModel_Factory(contextProvider, tmdbMetadataServiceProvider, tmdbSettingsDataStoreProvider, watchProgressRepositoryProvider, watchedSeriesStateHolderProvider, layoutPreferenceDataStoreProvider, posterOptionsProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds. get also routes
   * through here, so a change to the constructor needs updating only in this method and its
   * signature.
   */
  public static TmdbEntityBrowseViewModel newInstance(Context context,
      TmdbMetadataService tmdbMetadataService, TmdbSettingsDataStore tmdbSettingsDataStore,
      WatchProgressRepository watchProgressRepository,
      WatchedSeriesStateHolder watchedSeriesStateHolder,
      LayoutPreferenceDataStore layoutPreferenceDataStore, PosterOptionsController posterOptions,
      SavedStateHandle savedStateHandle) {
    return new TmdbEntityBrowseViewModel(context, tmdbMetadataService, tmdbSettingsDataStore, watchProgressRepository, watchedSeriesStateHolder, layoutPreferenceDataStore, posterOptions, savedStateHandle);
  }
}
