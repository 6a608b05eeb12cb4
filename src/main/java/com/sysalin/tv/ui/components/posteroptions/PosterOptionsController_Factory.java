/*
 * Builds PosterOptionsController objects for Dagger from six dependency providers. The factory is
 * made through create, which stores each Provider. Each get call asks every provider for a value,
 * in constructor order, and passes the six results to newInstance, which calls the controller's
 * constructor. As a result, each get returns a new controller. Whether the context, repositories,
 * state holder and TMDB service inside it are shared depends on the providers handed to create.
 */
package com.sysalin.tv.ui.components.posteroptions;

import android.content.Context;

import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.domain.repository.LibraryRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

public final class PosterOptionsController_Factory implements Provider<PosterOptionsController> {
  /**
   * Providers are stored rather than their values, so each dependency is fetched only when get
   * runs, not when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private PosterOptionsController_Factory(Provider<Context> appContextProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<TmdbService> tmdbServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
  }

  @Override
  public PosterOptionsController get() {
    // Arguments are evaluated left to right, so the context is fetched first and the TMDB service
    // last. If any provider throws, the later ones are not called and no controller is made.
    return newInstance(appContextProvider.get(), libraryRepositoryProvider.get(), watchProgressRepositoryProvider.get(), metaRepositoryProvider.get(), watchedSeriesStateHolderProvider.get(), tmdbServiceProvider.get());
  }

  public static PosterOptionsController_Factory create(
      Provider<Context> appContextProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<TmdbService> tmdbServiceProvider) {
    return new PosterOptionsController_Factory(appContextProvider, libraryRepositoryProvider, watchProgressRepositoryProvider, metaRepositoryProvider, watchedSeriesStateHolderProvider, tmdbServiceProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies build a controller directly, without
   * going through any provider.
   */
  public static PosterOptionsController newInstance(Context appContext,
      LibraryRepository libraryRepository, WatchProgressRepository watchProgressRepository,
      MetaRepository metaRepository, WatchedSeriesStateHolder watchedSeriesStateHolder,
      TmdbService tmdbService) {
    return new PosterOptionsController(appContext, libraryRepository, watchProgressRepository, metaRepository, watchedSeriesStateHolder, tmdbService);
  }
}
