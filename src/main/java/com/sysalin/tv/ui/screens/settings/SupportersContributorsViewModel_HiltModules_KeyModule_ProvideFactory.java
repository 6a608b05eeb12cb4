/*
 * Exposes KeyModule's constant true for SupportersContributorsViewModel as a Provider; get() boxes
 * the result of the static provide, which forwards to KeyModule.provide.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

public final class SupportersContributorsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SupportersContributorsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SupportersContributorsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder once, on first use, so create returns this one object on
     * every call.
     */
    static final SupportersContributorsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportersContributorsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
