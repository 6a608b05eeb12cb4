/*
 * Wraps the stream screen key module's constant true in a Provider of Boolean, with one shared
 * instance returned by create().
 */
package com.sysalin.tv.ui.screens.stream;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StreamScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StreamScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreamScreenViewModel_HiltModules.KeyModule.provide();
  }

  // The holder's static field is set once, during class initialization, so the shared instance is
  // created lazily on first use.
  public static final class InstanceHolder {
    static final StreamScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
