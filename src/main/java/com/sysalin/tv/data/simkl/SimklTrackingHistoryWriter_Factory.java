/*
 * Builds SimklTrackingHistoryWriter objects from the mutation service, the sync repository and the
 * profile manager. The mutation service is itself built from a sync repository, so the writer can
 * hold a repository directly and a second one through the service. They are shared only if their
 * providers return the same instance.
 */
package com.sysalin.tv.data.simkl;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class SimklTrackingHistoryWriter_Factory implements Provider<SimklTrackingHistoryWriter> {
  private final Provider<SimklMutationService> serviceProvider;

  private final Provider<SimklSyncRepository> syncRepositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private SimklTrackingHistoryWriter_Factory(Provider<SimklMutationService> serviceProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public SimklTrackingHistoryWriter get() {
    // The providers are read in the order service, repository, profile manager, and a new writer
    // is built on every call.
    return newInstance(serviceProvider.get(), syncRepositoryProvider.get(), profileManagerProvider.get());
  }

  public static SimklTrackingHistoryWriter_Factory create(
      Provider<SimklMutationService> serviceProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new SimklTrackingHistoryWriter_Factory(serviceProvider, syncRepositoryProvider, profileManagerProvider);
  }

  public static SimklTrackingHistoryWriter newInstance(SimklMutationService service,
      SimklSyncRepository syncRepository, ProfileManager profileManager) {
    return new SimklTrackingHistoryWriter(service, syncRepository, profileManager);
  }
}
