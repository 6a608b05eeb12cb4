/*
 * Creates LocalDebridService objects on top of the Torbox and Premiumize API clients. Each get
 * call asks both API providers for a client and passes the pair to newInstance, which calls the
 * constructor.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.remote.api.PremiumizeApi;
import com.sysalin.tv.data.remote.api.TorboxApi;

import dagger.internal.Provider;

public final class LocalDebridService_Factory implements Provider<LocalDebridService> {
  private final Provider<TorboxApi> torboxApiProvider;

  private final Provider<PremiumizeApi> premiumizeApiProvider;

  private LocalDebridService_Factory(Provider<TorboxApi> torboxApiProvider,
      Provider<PremiumizeApi> premiumizeApiProvider) {
    this.torboxApiProvider = torboxApiProvider;
    this.premiumizeApiProvider = premiumizeApiProvider;
  }

  @Override
  public LocalDebridService get() {
    return newInstance(torboxApiProvider.get(), premiumizeApiProvider.get());
  }

  /**
   * This is the only way to obtain this factory, since the constructor is private. The providers
   * are held as given and are not called until get.
   */
  public static LocalDebridService_Factory create(Provider<TorboxApi> torboxApiProvider,
      Provider<PremiumizeApi> premiumizeApiProvider) {
    return new LocalDebridService_Factory(torboxApiProvider, premiumizeApiProvider);
  }

  public static LocalDebridService newInstance(TorboxApi torboxApi, PremiumizeApi premiumizeApi) {
    return new LocalDebridService(torboxApi, premiumizeApi);
  }
}
