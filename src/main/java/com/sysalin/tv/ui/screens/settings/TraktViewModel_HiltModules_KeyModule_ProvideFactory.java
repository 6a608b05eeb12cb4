/*
 * Exposes TraktViewModel_HiltModules.KeyModule.provide(), which returns true, as a Provider of
 * Boolean backed by one shared instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TraktViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean on return.
    return provide();
  }

  public static TraktViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TraktViewModel_HiltModules.KeyModule.provide();
  }

  // Class initialization runs once, so INSTANCE is created on first use and every create() call
  // returns it.
  public static final class InstanceHolder {
    static final TraktViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TraktViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
