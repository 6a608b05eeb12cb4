/*
 * BindsModule's abstract binds takes ProfileSelectionViewModel and returns ViewModel, and
 * KeyModule's provide always returns true; every constructor here is private.
 */
package com.sysalin.tv.ui.screens.profile;

import androidx.lifecycle.ViewModel;

public final class ProfileSelectionViewModel_HiltModules {
  private ProfileSelectionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ProfileSelectionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
