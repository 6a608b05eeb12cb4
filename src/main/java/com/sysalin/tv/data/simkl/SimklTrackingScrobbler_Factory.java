/*
 * Builds SimklTrackingScrobbler objects from the auth repository, the sync repository and the
 * mutation service. The mutation service and the sync repository each rest on the sync and auth
 * layers in turn, so a scrobbler sits near the top of the Simkl object graph. Only the tracking
 * provider consumes it.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklTrackingScrobbler_Factory implements Provider<SimklTrackingScrobbler> {
  private final Provider<SimklAuthRepository> authRepositoryProvider;

  private final Provider<SimklSyncRepository> syncRepositoryProvider;

  private final Provider<SimklMutationService> mutationServiceProvider;

  private SimklTrackingScrobbler_Factory(Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<SimklMutationService> mutationServiceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.mutationServiceProvider = mutationServiceProvider;
  }

  @Override
  public SimklTrackingScrobbler get() {
    // All three providers are read in constructor order on each call, giving a new scrobbler every
    // time. If one provider fails, the scrobbler is not built.
    return newInstance(authRepositoryProvider.get(), syncRepositoryProvider.get(), mutationServiceProvider.get());
  }

  public static SimklTrackingScrobbler_Factory create(
      Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<SimklMutationService> mutationServiceProvider) {
    return new SimklTrackingScrobbler_Factory(authRepositoryProvider, syncRepositoryProvider, mutationServiceProvider);
  }

  public static SimklTrackingScrobbler newInstance(SimklAuthRepository authRepository,
      SimklSyncRepository syncRepository, SimklMutationService mutationService) {
    return new SimklTrackingScrobbler(authRepository, syncRepository, mutationService);
  }
}
