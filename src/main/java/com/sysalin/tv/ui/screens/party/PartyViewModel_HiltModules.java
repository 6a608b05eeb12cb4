/*
 * BindsModule declares an abstract binds() that takes a PartyViewModel and returns a ViewModel,
 * and KeyModule.provide() always returns true; private constructors keep outside code from
 * building any of them.
 */
package com.sysalin.tv.ui.screens.party;

import androidx.lifecycle.ViewModel;

public final class PartyViewModel_HiltModules {
  private PartyViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PartyViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
