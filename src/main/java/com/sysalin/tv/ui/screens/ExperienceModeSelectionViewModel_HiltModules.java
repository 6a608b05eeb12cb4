/*
 * Holds two Hilt module classes for ExperienceModeSelectionViewModel. BindsModule declares it as a
 * ViewModel binding, and KeyModule's provide always returns true.
 */
package com.sysalin.tv.ui.screens;

import androidx.lifecycle.ViewModel;

public final class ExperienceModeSelectionViewModel_HiltModules {
  private ExperienceModeSelectionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ExperienceModeSelectionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
