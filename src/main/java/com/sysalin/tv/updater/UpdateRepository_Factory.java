/*
 * Produces UpdateRepository instances around a GitHubReleaseApi provider. create only wraps the
 * provider, and each get pulls the API from it and builds a new repository through newInstance.
 */
package com.sysalin.tv.updater;

import com.sysalin.tv.data.remote.api.GitHubReleaseApi;

import dagger.internal.Provider;

public final class UpdateRepository_Factory implements Provider<UpdateRepository> {
  private final Provider<GitHubReleaseApi> gitHubReleaseApiProvider;

  private UpdateRepository_Factory(Provider<GitHubReleaseApi> gitHubReleaseApiProvider) {
    this.gitHubReleaseApiProvider = gitHubReleaseApiProvider;
  }

  @Override
  public UpdateRepository get() {
    return newInstance(gitHubReleaseApiProvider.get());
  }

  public static UpdateRepository_Factory create(
      Provider<GitHubReleaseApi> gitHubReleaseApiProvider) {
    return new UpdateRepository_Factory(gitHubReleaseApiProvider);
  }

  /**
   * Direct construction path for callers that already hold the API object. get goes through it as
   * well.
   */
  public static UpdateRepository newInstance(GitHubReleaseApi gitHubReleaseApi) {
    return new UpdateRepository(gitHubReleaseApi);
  }
}
