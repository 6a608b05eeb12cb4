/*
 * Offers MdbListTrackerViewModel_HiltModules.KeyModule.provide as a Dagger Provider of Boolean
 * through one lazily created instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class MdbListTrackerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MdbListTrackerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder defers creating INSTANCE until this first call, after which the same
    // object is always returned.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MdbListTrackerViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final MdbListTrackerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MdbListTrackerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
