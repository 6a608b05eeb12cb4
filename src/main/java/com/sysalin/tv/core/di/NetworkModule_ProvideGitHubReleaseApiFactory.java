/*
 * Builds a GitHubReleaseApi from a Retrofit through NetworkModule.provideGitHubReleaseApi. The
 * Retrofit sits behind a provider, so it is only resolved when get() runs.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.GitHubReleaseApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGitHubReleaseApiFactory implements Provider<GitHubReleaseApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideGitHubReleaseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GitHubReleaseApi get() {
    // The Retrofit is fetched on every call and the resulting API is not stored, so each call asks
    // the module anew.
    return provideGitHubReleaseApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGitHubReleaseApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGitHubReleaseApiFactory(retrofitProvider);
  }

  public static GitHubReleaseApi provideGitHubReleaseApi(Retrofit retrofit) {
    GitHubReleaseApi instance = NetworkModule.INSTANCE.provideGitHubReleaseApi(retrofit);
    // Throws NullPointerException if the module hands back null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
