/*
 * Exposes KeyModule's constant true as a Dagger Provider of Boolean. create returns the single
 * shared instance from InstanceHolder, which the JVM initialises on first access. get boxes the
 * primitive returned by provide.
 */
package com.sysalin.tv.ui.screens;

import dagger.internal.Provider;

public final class ExperienceModeSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExperienceModeSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExperienceModeSelectionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ExperienceModeSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExperienceModeSelectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
