/*
 * Wraps the PremiumizeApi resolved from its provider in a new PremiumizeCloudLibraryProviderApi on
 * every get call. CloudLibraryRepository_Factory can consume the result.
 */
package com.sysalin.tv.core.cloud;

import com.sysalin.tv.data.remote.api.PremiumizeApi;

import dagger.internal.Provider;

public final class PremiumizeCloudLibraryProviderApi_Factory implements Provider<PremiumizeCloudLibraryProviderApi> {
  private final Provider<PremiumizeApi> apiProvider;

  private PremiumizeCloudLibraryProviderApi_Factory(Provider<PremiumizeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PremiumizeCloudLibraryProviderApi get() {
    // Each call resolves the API again and builds a new wrapper around it.
    return newInstance(apiProvider.get());
  }

  public static PremiumizeCloudLibraryProviderApi_Factory create(
      Provider<PremiumizeApi> apiProvider) {
    return new PremiumizeCloudLibraryProviderApi_Factory(apiProvider);
  }

  /**
   * The wrapper is constructed directly from whatever PremiumizeApi the caller supplies.
   */
  public static PremiumizeCloudLibraryProviderApi newInstance(PremiumizeApi api) {
    return new PremiumizeCloudLibraryProviderApi(api);
  }
}
