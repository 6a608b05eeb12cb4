/*
 * Exposes KeyModule.provide() as a Provider<Boolean>. create() returns one shared instance kept in
 * a holder class, and get() boxes the constant true.
 */
package com.sysalin.tv.ui.screens.detail;

import dagger.internal.Provider;

public final class MetaDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MetaDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MetaDetailsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Kept in a nested class so the instance is created only on first use of InstanceHolder.
     */
    static final MetaDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MetaDetailsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
