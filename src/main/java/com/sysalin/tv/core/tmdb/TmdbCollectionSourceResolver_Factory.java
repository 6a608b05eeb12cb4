/*
 * Produces a TmdbCollectionSourceResolver from an application Context, the TMDB API client and the
 * TMDB settings store. create() captures the providers once. Each get() resolves the Context, then
 * the API, then the settings store, and constructs a new resolver from them.
 */
package com.sysalin.tv.core.tmdb;

import android.content.Context;

import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.remote.api.TmdbApi;

import dagger.internal.Provider;

public final class TmdbCollectionSourceResolver_Factory implements Provider<TmdbCollectionSourceResolver> {
  private final Provider<Context> appContextProvider;

  private final Provider<TmdbApi> tmdbApiProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  /**
   * Reachable only through create(). The three providers are stored unchecked, so a null provider
   * shows up as a NullPointerException when get() runs rather than here.
   */
  private TmdbCollectionSourceResolver_Factory(Provider<Context> appContextProvider,
      Provider<TmdbApi> tmdbApiProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider) {
    this.appContextProvider = appContextProvider;
    this.tmdbApiProvider = tmdbApiProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
  }

  @Override
  public TmdbCollectionSourceResolver get() {
    return newInstance(appContextProvider.get(), tmdbApiProvider.get(), tmdbSettingsDataStoreProvider.get());
  }

  public static TmdbCollectionSourceResolver_Factory create(
      Provider<Context> appContextProvider, Provider<TmdbApi> tmdbApiProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider) {
    return new TmdbCollectionSourceResolver_Factory(appContextProvider, tmdbApiProvider, tmdbSettingsDataStoreProvider);
  }

  /**
   * Constructs the resolver directly, skipping the providers, for callers whose Context and
   * services are already resolved.
   */
  public static TmdbCollectionSourceResolver newInstance(Context appContext, TmdbApi tmdbApi,
      TmdbSettingsDataStore tmdbSettingsDataStore) {
    return new TmdbCollectionSourceResolver(appContext, tmdbApi, tmdbSettingsDataStore);
  }
}
