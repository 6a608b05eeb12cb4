/*
 * Declares the two holders that enter AccountViewModel into the view-model map. KeyModule marks
 * its key as present, and BindsModule binds the concrete class as a ViewModel.
 */
package com.sysalin.tv.ui.screens.account;

import androidx.lifecycle.ViewModel;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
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

    public abstract ViewModel binds(AccountViewModel vm);
  }
}
