/*
 * Creates TraktTrackingHistoryWriter objects from a TraktProgressService and a ProfileManager
 * obtained through providers. create stores the providers, get resolves both, and newInstance
 * calls the writer's constructor.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class TraktTrackingHistoryWriter_Factory implements Provider<TraktTrackingHistoryWriter> {
  private final Provider<TraktProgressService> serviceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TraktTrackingHistoryWriter_Factory(Provider<TraktProgressService> serviceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public TraktTrackingHistoryWriter get() {
    // Each call yields a new writer. The service provider is queried before the profile manager
    // provider, matching the constructor's parameter order.
    return newInstance(serviceProvider.get(), profileManagerProvider.get());
  }

  public static TraktTrackingHistoryWriter_Factory create(
      Provider<TraktProgressService> serviceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TraktTrackingHistoryWriter_Factory(serviceProvider, profileManagerProvider);
  }

  public static TraktTrackingHistoryWriter newInstance(TraktProgressService service,
      ProfileManager profileManager) {
    return new TraktTrackingHistoryWriter(service, profileManager);
  }
}
