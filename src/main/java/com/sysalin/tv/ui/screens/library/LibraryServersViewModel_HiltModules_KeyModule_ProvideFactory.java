/*
 * Exposes the constant true from LibraryServersViewModel_HiltModules.KeyModule as a Provider of
 * Boolean.
 */
package com.sysalin.tv.ui.screens.library;

import dagger.internal.Provider;

public final class LibraryServersViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  /**
   * Boxes the result of provide, so every call returns Boolean true.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the one shared instance held in InstanceHolder, which the JVM creates on first
   * access to that holder class.
   */
  public static LibraryServersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LibraryServersViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LibraryServersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LibraryServersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
