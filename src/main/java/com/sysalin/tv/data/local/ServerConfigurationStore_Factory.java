/*
 * Supplies ServerConfigurationStore objects from one Context provider. Because the constructor is
 * private, create is the only way to get this factory, and each get() constructs a new store with
 * a freshly read Context.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class ServerConfigurationStore_Factory implements Provider<ServerConfigurationStore> {
  private final Provider<Context> contextProvider;

  private ServerConfigurationStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerConfigurationStore get() {
    return newInstance(contextProvider.get());
  }

  public static ServerConfigurationStore_Factory create(Provider<Context> contextProvider) {
    return new ServerConfigurationStore_Factory(contextProvider);
  }

  public static ServerConfigurationStore newInstance(Context context) {
    return new ServerConfigurationStore(context);
  }
}
