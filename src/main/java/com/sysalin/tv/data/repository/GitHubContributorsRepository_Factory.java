/*
 * Creates a GitHubContributorsRepository from an application Context, a UniqueContributionsApi and
 * a plain String base URL, each held behind a Provider. create() records the providers, and get()
 * resolves them in that order for newInstance().
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.remote.api.UniqueContributionsApi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GitHubContributorsRepository_Factory implements Provider<GitHubContributorsRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<UniqueContributionsApi> contributionsApiProvider;

  // Because the base URL arrives as a Provider of String, its value is read afresh on every get()
  // rather than fixed when the factory is created.
  private final Provider<String> contributionsBaseUrlProvider;

  private GitHubContributorsRepository_Factory(Provider<Context> appContextProvider,
      Provider<UniqueContributionsApi> contributionsApiProvider,
      Provider<String> contributionsBaseUrlProvider) {
    this.appContextProvider = appContextProvider;
    this.contributionsApiProvider = contributionsApiProvider;
    this.contributionsBaseUrlProvider = contributionsBaseUrlProvider;
  }

  @Override
  public GitHubContributorsRepository get() {
    return newInstance(appContextProvider.get(), contributionsApiProvider.get(), contributionsBaseUrlProvider.get());
  }

  public static GitHubContributorsRepository_Factory create(
      Provider<Context> appContextProvider,
      Provider<UniqueContributionsApi> contributionsApiProvider,
      Provider<String> contributionsBaseUrlProvider) {
    return new GitHubContributorsRepository_Factory(appContextProvider, contributionsApiProvider, contributionsBaseUrlProvider);
  }

  public static GitHubContributorsRepository newInstance(Context appContext,
      UniqueContributionsApi contributionsApi, String contributionsBaseUrl) {
    // The string is passed through untouched, with no validation or normalisation here, so an
    // empty or null value reaches the repository constructor as is.
    return new GitHubContributorsRepository(appContext, contributionsApi, contributionsBaseUrl);
  }
}
