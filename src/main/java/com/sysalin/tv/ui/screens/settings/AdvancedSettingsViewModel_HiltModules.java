/*
 * Holds two nested holders for AdvancedSettingsViewModel: an abstract binding of it as a
 * ViewModel, and a provider of a constant flag.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

public final class AdvancedSettingsViewModel_HiltModules {
  private AdvancedSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AdvancedSettingsViewModel vm);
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
