/*
 * Exposes KeyModule's constant true for SimklSettingsViewModel as a Provider; get() boxes the
 * result of the static provide, which forwards to KeyModule.provide.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class SimklSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SimklSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SimklSettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder once, on first use, so create returns this one object on
     * every call.
     */
    static final SimklSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SimklSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
