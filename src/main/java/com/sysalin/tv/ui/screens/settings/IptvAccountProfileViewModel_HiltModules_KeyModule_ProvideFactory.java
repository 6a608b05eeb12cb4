/*
 * Wraps IptvAccountProfileViewModel_HiltModules.KeyModule.provide, which returns true, as a Dagger
 * Provider of Boolean reached through one shared instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class IptvAccountProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result, so each get() yields Boolean.TRUE.
    return provide();
  }

  public static IptvAccountProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IptvAccountProfileViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final IptvAccountProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IptvAccountProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
