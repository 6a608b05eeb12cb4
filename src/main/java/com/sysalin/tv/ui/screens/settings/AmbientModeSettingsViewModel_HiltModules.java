/*
 * Holds two nested holders for AmbientModeSettingsViewModel: an abstract binding of it as a
 * ViewModel, and a provider of a constant flag.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

public final class AmbientModeSettingsViewModel_HiltModules {
  private AmbientModeSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AmbientModeSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      // The result is a constant; no input or state changes it.
      return true;
    }
  }
}
