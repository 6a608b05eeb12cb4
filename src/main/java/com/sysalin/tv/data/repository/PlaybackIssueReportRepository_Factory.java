/*
 * Supplies PlaybackIssueReportRepository objects from one PlaybackIssueReportApi provider.
 * create() wraps the provider, get() resolves it and hands the api to newInstance, and newInstance
 * calls the constructor.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi;

import dagger.internal.Provider;

public final class PlaybackIssueReportRepository_Factory implements Provider<PlaybackIssueReportRepository> {
  private final Provider<PlaybackIssueReportApi> playbackIssueReportApiProvider;

  private PlaybackIssueReportRepository_Factory(
      Provider<PlaybackIssueReportApi> playbackIssueReportApiProvider) {
    this.playbackIssueReportApiProvider = playbackIssueReportApiProvider;
  }

  @Override
  public PlaybackIssueReportRepository get() {
    // The provider is read at each call rather than in the constructor, so a new repository is
    // built every time get() runs.
    return newInstance(playbackIssueReportApiProvider.get());
  }

  public static PlaybackIssueReportRepository_Factory create(
      Provider<PlaybackIssueReportApi> playbackIssueReportApiProvider) {
    return new PlaybackIssueReportRepository_Factory(playbackIssueReportApiProvider);
  }

  public static PlaybackIssueReportRepository newInstance(PlaybackIssueReportApi playbackIssueReportApi) {
    return new PlaybackIssueReportRepository(playbackIssueReportApi);
  }
}
