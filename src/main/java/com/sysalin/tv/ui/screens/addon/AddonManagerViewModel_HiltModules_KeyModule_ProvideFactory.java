/*
 * Supplies the constant true from AddonManagerViewModel_HiltModules.KeyModule through a Provider,
 * using one stateless shared instance.
 */
package com.sysalin.tv.ui.screens.addon;

import dagger.internal.Provider;

public final class AddonManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean, so every call returns an equal value.
    return provide();
  }

  public static AddonManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddonManagerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on the first create() call, which builds INSTANCE once in a
   * thread-safe way.
   */
  public static final class InstanceHolder {
    static final AddonManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddonManagerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
