/*
 * Exposes KeyModule's constant true as a Dagger Provider of Boolean. create returns the single
 * shared instance held in InstanceHolder, which the JVM initialises on first access. get returns
 * the boxed result of provide.
 */
package com.sysalin.tv.ui.components.posteroptions;

import dagger.internal.Provider;

public final class PosterOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PosterOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PosterOptionsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PosterOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PosterOptionsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
