/*
 * Presents MDBListSettingsViewModel_HiltModules.KeyModule.provide as a Dagger Provider of Boolean
 * via one shared instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class MDBListSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MDBListSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder's static field is set once, when the JVM first initializes that class, so all
    // create() calls share it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MDBListSettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final MDBListSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MDBListSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
