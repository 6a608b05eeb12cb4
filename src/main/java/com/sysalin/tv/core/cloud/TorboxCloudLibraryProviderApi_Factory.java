/*
 * Wraps the TorboxApi resolved from its provider in a new TorboxCloudLibraryProviderApi on each
 * get call. The result can be supplied to CloudLibraryRepository_Factory.
 */
package com.sysalin.tv.core.cloud;

import com.sysalin.tv.data.remote.api.TorboxApi;

import dagger.internal.Provider;

public final class TorboxCloudLibraryProviderApi_Factory implements Provider<TorboxCloudLibraryProviderApi> {
  private final Provider<TorboxApi> apiProvider;

  private TorboxCloudLibraryProviderApi_Factory(Provider<TorboxApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TorboxCloudLibraryProviderApi get() {
    // No caching happens here, so every call produces a new wrapper.
    return newInstance(apiProvider.get());
  }

  public static TorboxCloudLibraryProviderApi_Factory create(Provider<TorboxApi> apiProvider) {
    return new TorboxCloudLibraryProviderApi_Factory(apiProvider);
  }

  /**
   * The wrapper is built directly from the TorboxApi passed in, with no provider involved.
   */
  public static TorboxCloudLibraryProviderApi newInstance(TorboxApi api) {
    return new TorboxCloudLibraryProviderApi(api);
  }
}
