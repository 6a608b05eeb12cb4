/*
 * Supplies the constant from ExperienceModeSettingsViewModel_HiltModules.KeyModule.provide as a
 * Dagger Provider of Boolean, shared through one lazily created instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class ExperienceModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExperienceModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized by the JVM on first access, so every create() call returns the
    // same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExperienceModeSettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ExperienceModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExperienceModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
