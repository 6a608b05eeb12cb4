/*
 * Exposes KeyModule's constant true as a Dagger Provider of Boolean. create always returns the one
 * shared InstanceHolder instance, which the JVM builds on first access, and get boxes provide's
 * result.
 */
package com.sysalin.tv.ui.screens;

import dagger.internal.Provider;

public final class ServerCatalogViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServerCatalogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerCatalogViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ServerCatalogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerCatalogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
