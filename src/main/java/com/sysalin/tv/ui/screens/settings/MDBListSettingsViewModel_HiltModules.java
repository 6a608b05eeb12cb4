/*
 * Nests BindsModule, whose binds returns MDBListSettingsViewModel typed as ViewModel, and
 * KeyModule, whose provide always returns true.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

public final class MDBListSettingsViewModel_HiltModules {
  private MDBListSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MDBListSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
