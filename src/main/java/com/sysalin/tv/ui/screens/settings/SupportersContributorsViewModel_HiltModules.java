/*
 * Holds two nested modules for SupportersContributorsViewModel: KeyModule, whose provide always
 * returns true, and BindsModule, whose abstract binds maps the view model to ViewModel.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

public final class SupportersContributorsViewModel_HiltModules {
  private SupportersContributorsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SupportersContributorsViewModel vm);
  }
}
