/*
 * Wraps KeyModule.provide as a Dagger Provider of Boolean, so get always yields true. create
 * returns one shared instance from InstanceHolder, built when that holder class is first
 * initialized.
 */
package com.sysalin.tv.ui.screens.profile;

import dagger.internal.Provider;

public final class ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileSelectionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSelectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
