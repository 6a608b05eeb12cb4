/*
 * Builds ParentalGuideRepository objects from a single ParentalGuideApi provider, which create()
 * keeps and get() reads only when asked, so each get() yields a fresh repository around whatever
 * api the provider returns.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.remote.api.ParentalGuideApi;

import dagger.internal.Provider;

public final class ParentalGuideRepository_Factory implements Provider<ParentalGuideRepository> {
  private final Provider<ParentalGuideApi> apiProvider;

  private ParentalGuideRepository_Factory(Provider<ParentalGuideApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ParentalGuideRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ParentalGuideRepository_Factory create(Provider<ParentalGuideApi> apiProvider) {
    return new ParentalGuideRepository_Factory(apiProvider);
  }

  public static ParentalGuideRepository newInstance(ParentalGuideApi api) {
    return new ParentalGuideRepository(api);
  }
}
