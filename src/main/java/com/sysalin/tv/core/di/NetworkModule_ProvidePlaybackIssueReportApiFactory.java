/*
 * Creates a PlaybackIssueReportApi from a Retrofit through
 * NetworkModule.providePlaybackIssueReportApi. The Retrofit is pulled from its provider only
 * inside get(), and whichever Retrofit that provider resolves to is the one the API is built on.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePlaybackIssueReportApiFactory implements Provider<PlaybackIssueReportApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvidePlaybackIssueReportApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlaybackIssueReportApi get() {
    // Each call resolves the Retrofit and asks the module again, and no API instance is kept.
    return providePlaybackIssueReportApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePlaybackIssueReportApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePlaybackIssueReportApiFactory(retrofitProvider);
  }

  public static PlaybackIssueReportApi providePlaybackIssueReportApi(Retrofit retrofit) {
    PlaybackIssueReportApi instance = NetworkModule.INSTANCE.providePlaybackIssueReportApi(retrofit);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
