/*
 * Builds SkipIntroRepository objects from six providers: three remote APIs, a SimklIdResolver, an
 * AnimeSkipSettingsDataStore and a TmdbService. create() keeps the providers without reading them,
 * and get() reads each one and forwards the values to newInstance, which calls the constructor
 * with the same six values in the same order. Because nothing is resolved until get(), the
 * resolver and the other inputs only need to be available when a repository is actually requested.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore;
import com.sysalin.tv.data.remote.api.AniSkipApi;
import com.sysalin.tv.data.remote.api.AnimeSkipApi;
import com.sysalin.tv.data.remote.api.IntroDbApi;

import dagger.internal.Provider;

public final class SkipIntroRepository_Factory implements Provider<SkipIntroRepository> {
  private final Provider<IntroDbApi> introDbApiProvider;

  private final Provider<AniSkipApi> aniSkipApiProvider;

  private final Provider<AnimeSkipApi> animeSkipApiProvider;

  private final Provider<SimklIdResolver> simklResolverProvider;

  private final Provider<AnimeSkipSettingsDataStore> animeSkipSettingsDataStoreProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private SkipIntroRepository_Factory(Provider<IntroDbApi> introDbApiProvider,
      Provider<AniSkipApi> aniSkipApiProvider, Provider<AnimeSkipApi> animeSkipApiProvider,
      Provider<SimklIdResolver> simklResolverProvider,
      Provider<AnimeSkipSettingsDataStore> animeSkipSettingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider) {
    this.introDbApiProvider = introDbApiProvider;
    this.aniSkipApiProvider = aniSkipApiProvider;
    this.animeSkipApiProvider = animeSkipApiProvider;
    this.simklResolverProvider = simklResolverProvider;
    this.animeSkipSettingsDataStoreProvider = animeSkipSettingsDataStoreProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
  }

  @Override
  public SkipIntroRepository get() {
    // Providers are read left to right, introDbApi first and tmdbService last. The values reach
    // the SkipIntroRepository constructor in that same order through newInstance, so a new
    // repository is built on every call.
    return newInstance(introDbApiProvider.get(), aniSkipApiProvider.get(), animeSkipApiProvider.get(), simklResolverProvider.get(), animeSkipSettingsDataStoreProvider.get(), tmdbServiceProvider.get());
  }

  public static SkipIntroRepository_Factory create(Provider<IntroDbApi> introDbApiProvider,
      Provider<AniSkipApi> aniSkipApiProvider, Provider<AnimeSkipApi> animeSkipApiProvider,
      Provider<SimklIdResolver> simklResolverProvider,
      Provider<AnimeSkipSettingsDataStore> animeSkipSettingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider) {
    return new SkipIntroRepository_Factory(introDbApiProvider, aniSkipApiProvider, animeSkipApiProvider, simklResolverProvider, animeSkipSettingsDataStoreProvider, tmdbServiceProvider);
  }

  /**
   * A caller that already holds all six objects can build a repository here directly, with no
   * providers involved.
   */
  public static SkipIntroRepository newInstance(IntroDbApi introDbApi, AniSkipApi aniSkipApi,
      AnimeSkipApi animeSkipApi, SimklIdResolver simklResolver,
      AnimeSkipSettingsDataStore animeSkipSettingsDataStore, TmdbService tmdbService) {
    return new SkipIntroRepository(introDbApi, aniSkipApi, animeSkipApi, simklResolver, animeSkipSettingsDataStore, tmdbService);
  }
}
