/*
 * Exposes KeyModule's constant true as a Dagger Provider of Boolean. create always returns the one
 * InstanceHolder instance, which the JVM builds on first access, and get boxes provide's result.
 */
package com.sysalin.tv.ui.navigation;

import dagger.internal.Provider;

public final class IptvNavViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IptvNavViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IptvNavViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final IptvNavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IptvNavViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
