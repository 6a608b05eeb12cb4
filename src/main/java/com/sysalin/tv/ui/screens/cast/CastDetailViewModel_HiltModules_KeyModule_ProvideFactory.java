/*
 * Wraps KeyModule.provide() in a Provider<Boolean>: get() boxes its result, which is always true,
 * and create() returns one shared instance.
 */
package com.sysalin.tv.ui.screens.cast;

import dagger.internal.Provider;

public final class CastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CastDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on first access to INSTANCE, so the single factory is built lazily and only once.
   */
  public static final class InstanceHolder {
    static final CastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CastDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
