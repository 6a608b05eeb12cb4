/*
 * Declares the view model's Hilt wiring: BindsModule maps MetaDetailsViewModel to ViewModel, and
 * KeyModule's provide() always returns true.
 */
package com.sysalin.tv.ui.screens.detail;

import androidx.lifecycle.ViewModel;

public final class MetaDetailsViewModel_HiltModules {
  private MetaDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MetaDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
