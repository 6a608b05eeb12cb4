/*
 * Pairs an abstract binding that exposes TrackingSettingsViewModel as a ViewModel with a key
 * module whose provide() always returns true. Every constructor here is private.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingSettingsViewModel_HiltModules {
  private TrackingSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TrackingSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
