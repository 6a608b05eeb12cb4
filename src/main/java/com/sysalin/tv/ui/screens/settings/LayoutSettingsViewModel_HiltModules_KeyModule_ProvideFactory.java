/*
 * Exposes LayoutSettingsViewModel_HiltModules.KeyModule.provide as a Dagger Provider of Boolean
 * through a single instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class LayoutSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LayoutSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so the single INSTANCE is built lazily and
    // returned to every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LayoutSettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LayoutSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LayoutSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
