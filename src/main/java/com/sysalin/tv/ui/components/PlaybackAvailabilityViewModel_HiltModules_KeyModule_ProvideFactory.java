/*
 * Exposes KeyModule.provide() as a Dagger Provider of Boolean. Because the value never changes,
 * create() returns a single shared factory, and get() boxes the constant true from provide() into
 * a Boolean on each call.
 */
package com.sysalin.tv.ui.components;

import dagger.internal.Provider;

// com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_KeyModule_ProvideFactory
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaybackAvailabilityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlaybackAvailabilityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlaybackAvailabilityViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PlaybackAvailabilityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaybackAvailabilityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
