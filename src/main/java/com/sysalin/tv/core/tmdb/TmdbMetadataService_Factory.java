/*
 * Yields a TmdbMetadataService around a TmdbApi taken from the supplied provider, constructing a
 * new service on each get(). newInstance builds one from an API object the caller already has.
 */
package com.sysalin.tv.core.tmdb;

import com.sysalin.tv.data.remote.api.TmdbApi;

import dagger.internal.Provider;

public final class TmdbMetadataService_Factory implements Provider<TmdbMetadataService> {
  private final Provider<TmdbApi> tmdbApiProvider;

  private TmdbMetadataService_Factory(Provider<TmdbApi> tmdbApiProvider) {
    this.tmdbApiProvider = tmdbApiProvider;
  }

  @Override
  public TmdbMetadataService get() {
    return newInstance(tmdbApiProvider.get());
  }

  public static TmdbMetadataService_Factory create(Provider<TmdbApi> tmdbApiProvider) {
    return new TmdbMetadataService_Factory(tmdbApiProvider);
  }

  public static TmdbMetadataService newInstance(TmdbApi tmdbApi) {
    return new TmdbMetadataService(tmdbApi);
  }
}
