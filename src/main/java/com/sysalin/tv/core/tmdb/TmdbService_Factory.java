/*
 * Creates a TmdbService wrapping a TmdbApi obtained from the provider at every get(), so each call
 * returns a new service. newInstance takes the API directly.
 */
package com.sysalin.tv.core.tmdb;

import com.sysalin.tv.data.remote.api.TmdbApi;

import dagger.internal.Provider;

public final class TmdbService_Factory implements Provider<TmdbService> {
  private final Provider<TmdbApi> tmdbApiProvider;

  private TmdbService_Factory(Provider<TmdbApi> tmdbApiProvider) {
    this.tmdbApiProvider = tmdbApiProvider;
  }

  @Override
  public TmdbService get() {
    return newInstance(tmdbApiProvider.get());
  }

  public static TmdbService_Factory create(Provider<TmdbApi> tmdbApiProvider) {
    return new TmdbService_Factory(tmdbApiProvider);
  }

  public static TmdbService newInstance(TmdbApi tmdbApi) {
    return new TmdbService(tmdbApi);
  }
}
