/*
 * Supplies an ImdbEpisodeRatingsRepository by combining an ImdbTapframeApi and a SeriesGraphApi
 * obtained from providers. create() keeps both providers. Each get() resolves the Tapframe API
 * first, then the series graph API, and builds a fresh repository from them via newInstance().
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.remote.api.ImdbTapframeApi;
import com.sysalin.tv.data.remote.api.SeriesGraphApi;

import dagger.internal.Provider;

/**
 * Suppresses unchecked, raw-type and Kotlin-internal warnings; this list has no "cast" entry.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImdbEpisodeRatingsRepository_Factory implements Provider<ImdbEpisodeRatingsRepository> {
  private final Provider<ImdbTapframeApi> imdbTapframeApiProvider;

  private final Provider<SeriesGraphApi> seriesGraphApiProvider;

  private ImdbEpisodeRatingsRepository_Factory(Provider<ImdbTapframeApi> imdbTapframeApiProvider,
      Provider<SeriesGraphApi> seriesGraphApiProvider) {
    this.imdbTapframeApiProvider = imdbTapframeApiProvider;
    this.seriesGraphApiProvider = seriesGraphApiProvider;
  }

  @Override
  public ImdbEpisodeRatingsRepository get() {
    return newInstance(imdbTapframeApiProvider.get(), seriesGraphApiProvider.get());
  }

  public static ImdbEpisodeRatingsRepository_Factory create(
      Provider<ImdbTapframeApi> imdbTapframeApiProvider,
      Provider<SeriesGraphApi> seriesGraphApiProvider) {
    return new ImdbEpisodeRatingsRepository_Factory(imdbTapframeApiProvider, seriesGraphApiProvider);
  }

  public static ImdbEpisodeRatingsRepository newInstance(ImdbTapframeApi imdbTapframeApi,
      SeriesGraphApi seriesGraphApi) {
    return new ImdbEpisodeRatingsRepository(imdbTapframeApi, seriesGraphApi);
  }
}
