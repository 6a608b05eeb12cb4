/*
 * Groups two module shapes for SearchViewModel: BindsModule maps it to the ViewModel type, and
 * KeyModule's provide always returns true.
 */
package com.sysalin.tv.ui.screens.search;

import androidx.lifecycle.ViewModel;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SearchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
