/*
 * Supplies the Moshi instance from NetworkModule.provideMoshi. It needs no inputs, so create()
 * returns the single factory held in InstanceHolder.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

public final class NetworkModule_ProvideMoshiFactory implements Provider<Moshi> {
  @Override
  public Moshi get() {
    // No caching happens here, so each call asks the module again.
    return provideMoshi();
  }

  public static NetworkModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    Moshi instance = NetworkModule.INSTANCE.provideMoshi();
    // A null result throws NullPointerException.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideMoshiFactory INSTANCE = new NetworkModule_ProvideMoshiFactory();

    private InstanceHolder() {}
  }
}
