/*
 * Supplies the SimklApiConfiguration returned by
 * NetworkModule.INSTANCE.provideSimklApiConfiguration, which takes no inputs, so the factory
 * itself holds no state.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.simkl.SimklApiConfiguration;

import dagger.internal.Provider;

public final class NetworkModule_ProvideSimklApiConfigurationFactory implements Provider<SimklApiConfiguration> {
  @Override
  public SimklApiConfiguration get() {
    return provideSimklApiConfiguration();
  }

  public static NetworkModule_ProvideSimklApiConfigurationFactory create() {
    // Every create call returns the same factory; InstanceHolder's field is set when that class is
    // first initialized, which the JVM does once.
    return InstanceHolder.INSTANCE;
  }

  public static SimklApiConfiguration provideSimklApiConfiguration() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSimklApiConfiguration());
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideSimklApiConfigurationFactory INSTANCE = new NetworkModule_ProvideSimklApiConfigurationFactory();

    private InstanceHolder() {}
  }
}
