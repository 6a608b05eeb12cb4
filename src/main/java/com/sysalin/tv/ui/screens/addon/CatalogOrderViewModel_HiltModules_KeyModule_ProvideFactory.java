/*
 * Supplies the constant true from CatalogOrderViewModel_HiltModules.KeyModule through a Provider,
 * using one stateless shared instance.
 */
package com.sysalin.tv.ui.screens.addon;

import dagger.internal.Provider;

public final class CatalogOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result, so every call yields an equal Boolean.
    return provide();
  }

  public static CatalogOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CatalogOrderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialised on the first create() call, which builds INSTANCE once in a
   * thread-safe way.
   */
  public static final class InstanceHolder {
    static final CatalogOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogOrderViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
