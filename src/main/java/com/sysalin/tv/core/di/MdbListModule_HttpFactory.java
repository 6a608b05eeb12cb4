/*
 * Supplies the MdbListHttpClient that MdbListModule.INSTANCE.http builds from the MDBList
 * configuration, resolving the configuration provider again on every get() call.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.mdblist.MdbListConfiguration;
import com.sysalin.tv.data.mdblist.MdbListHttpClient;

import dagger.internal.Provider;

public final class MdbListModule_HttpFactory implements Provider<MdbListHttpClient> {
  private final Provider<MdbListConfiguration> configurationProvider;

  private MdbListModule_HttpFactory(Provider<MdbListConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MdbListHttpClient get() {
    return http(configurationProvider.get());
  }

  public static MdbListModule_HttpFactory create(
      Provider<MdbListConfiguration> configurationProvider) {
    return new MdbListModule_HttpFactory(configurationProvider);
  }

  public static MdbListHttpClient http(MdbListConfiguration configuration) {
    MdbListHttpClient client = MdbListModule.INSTANCE.http(configuration);
    // Guards against a null client from the module. checkNotNullFromProvides throws
    // NullPointerException, so the API and auth factories that take this client never see null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
