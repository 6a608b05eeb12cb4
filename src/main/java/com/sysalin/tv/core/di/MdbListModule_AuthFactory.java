/*
 * Supplies an MdbListAuthRepository that MdbListModule.INSTANCE.auth builds from an HTTP client,
 * an MdbListConfiguration and an auth store. get() resolves the three providers afresh on each
 * call, in that order, and routes through the static auth method, which rejects a null result. The
 * factory keeps no repository instance of its own.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.mdblist.MdbListAuthRepository;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListConfiguration;
import com.sysalin.tv.data.mdblist.MdbListHttpClient;

import dagger.internal.Provider;

public final class MdbListModule_AuthFactory implements Provider<MdbListAuthRepository> {
  private final Provider<MdbListHttpClient> httpProvider;

  private final Provider<MdbListConfiguration> configurationProvider;

  private final Provider<MdbListAuthStore> storeProvider;

  private MdbListModule_AuthFactory(Provider<MdbListHttpClient> httpProvider,
      Provider<MdbListConfiguration> configurationProvider,
      Provider<MdbListAuthStore> storeProvider) {
    this.httpProvider = httpProvider;
    this.configurationProvider = configurationProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public MdbListAuthRepository get() {
    // Arguments are passed by position, so their order must stay aligned with the module's
    // auth(http, configuration, store) parameters.
    return auth(httpProvider.get(), configurationProvider.get(), storeProvider.get());
  }

  public static MdbListModule_AuthFactory create(Provider<MdbListHttpClient> httpProvider,
      Provider<MdbListConfiguration> configurationProvider,
      Provider<MdbListAuthStore> storeProvider) {
    return new MdbListModule_AuthFactory(httpProvider, configurationProvider, storeProvider);
  }

  public static MdbListAuthRepository auth(MdbListHttpClient http,
      MdbListConfiguration configuration, MdbListAuthStore store) {
    MdbListAuthRepository repository = MdbListModule.INSTANCE.auth(http, configuration, store);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
