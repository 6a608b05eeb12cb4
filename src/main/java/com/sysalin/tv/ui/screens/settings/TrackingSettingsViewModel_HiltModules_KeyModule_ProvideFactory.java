/*
 * Supplies the constant true from the tracking settings key module as a Boolean, through one
 * shared factory instance.
 */
package com.sysalin.tv.ui.screens.settings;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result of provide() is autoboxed to Boolean here.
    return provide();
  }

  public static TrackingSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackingSettingsViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built once, when this holder class is first initialized, such as by create().
  // Every later call returns the same object.
  public static final class InstanceHolder {
    static final TrackingSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
