/*
 * Provides an MDBListRepository from an MdbListRatingsClient, an MDBListSettingsDataStore, a
 * TmdbService and a Context. The ratings client is stored as apiProvider and passed as the api
 * parameter. create() captures the providers. On each call, get() resolves them in this order and
 * builds a new repository through newInstance().
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.mdblist.MdbListRatingsClient;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MDBListRepository_Factory implements Provider<MDBListRepository> {
  private final Provider<MdbListRatingsClient> apiProvider;

  private final Provider<MDBListSettingsDataStore> settingsDataStoreProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<Context> contextProvider;

  private MDBListRepository_Factory(Provider<MdbListRatingsClient> apiProvider,
      Provider<MDBListSettingsDataStore> settingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MDBListRepository get() {
    // Lookups run ratings client, settings store, TMDB service, then context; an exception from an
    // early provider means the later ones are not called.
    return newInstance(apiProvider.get(), settingsDataStoreProvider.get(), tmdbServiceProvider.get(), contextProvider.get());
  }

  public static MDBListRepository_Factory create(Provider<MdbListRatingsClient> apiProvider,
      Provider<MDBListSettingsDataStore> settingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider, Provider<Context> contextProvider) {
    return new MDBListRepository_Factory(apiProvider, settingsDataStoreProvider, tmdbServiceProvider, contextProvider);
  }

  // Bypasses the providers and forwards the four resolved values unchanged to the
  // MDBListRepository constructor.
  public static MDBListRepository newInstance(MdbListRatingsClient api,
      MDBListSettingsDataStore settingsDataStore, TmdbService tmdbService, Context context) {
    return new MDBListRepository(api, settingsDataStore, tmdbService, context);
  }
}
