/*
 * Two nested modules: BindsModule.binds receives MdbListTrackerViewModel and returns it as a
 * ViewModel, and KeyModule.provide returns the constant true.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

public final class MdbListTrackerViewModel_HiltModules {
  private MdbListTrackerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MdbListTrackerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
