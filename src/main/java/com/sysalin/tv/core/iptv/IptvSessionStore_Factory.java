/*
 * Creates IptvSessionStore objects for Dagger by fetching a Context and calling the constructor.
 * The resulting store is also an input of the IptvContinueSync factory.
 */
package com.sysalin.tv.core.iptv;

import android.content.Context;

import dagger.internal.Provider;

public final class IptvSessionStore_Factory implements Provider<IptvSessionStore> {
  private final Provider<Context> contextProvider;

  private IptvSessionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IptvSessionStore get() {
    // Builds a new store on each call.
    return newInstance(contextProvider.get());
  }

  public static IptvSessionStore_Factory create(Provider<Context> contextProvider) {
    return new IptvSessionStore_Factory(contextProvider);
  }

  public static IptvSessionStore newInstance(Context context) {
    return new IptvSessionStore(context);
  }
}
