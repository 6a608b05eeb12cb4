/*
 * Builds SimklTrackingProvider objects from the auth repository and the tracking scrobbler. The
 * scrobbler is itself built from an auth repository, so the provider reaches auth state both
 * directly and through the scrobbler. This factory does not make the two the same instance.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklTrackingProvider_Factory implements Provider<SimklTrackingProvider> {
  private final Provider<SimklAuthRepository> authRepositoryProvider;

  private final Provider<SimklTrackingScrobbler> scrobblerProvider;

  private SimklTrackingProvider_Factory(Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklTrackingScrobbler> scrobblerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.scrobblerProvider = scrobblerProvider;
  }

  @Override
  public SimklTrackingProvider get() {
    // The auth repository is fetched before the scrobbler, and both are read again on each call.
    return newInstance(authRepositoryProvider.get(), scrobblerProvider.get());
  }

  public static SimklTrackingProvider_Factory create(
      Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklTrackingScrobbler> scrobblerProvider) {
    return new SimklTrackingProvider_Factory(authRepositoryProvider, scrobblerProvider);
  }

  public static SimklTrackingProvider newInstance(SimklAuthRepository authRepository,
      SimklTrackingScrobbler scrobbler) {
    return new SimklTrackingProvider(authRepository, scrobbler);
  }
}
