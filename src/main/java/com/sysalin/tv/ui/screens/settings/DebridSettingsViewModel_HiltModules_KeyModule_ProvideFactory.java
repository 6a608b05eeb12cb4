/*
 * Exposes KeyModule's constant true as a Provider<Boolean> through one shared instance, which
 * works because the class has no state. Both get() and provide() delegate to KeyModule.provide.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class DebridSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebridSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebridSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested holder only on the first create() call. So INSTANCE is built
   * lazily and only once, and class initialization makes that thread-safe.
   */
  public static final class InstanceHolder {
    static final DebridSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebridSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
