/*
 * Holds two nested types for CollectionManagementViewModel: BindsModule, whose abstract binds
 * returns the view model as a ViewModel, and KeyModule, whose provide returns true.
 */
package com.sysalin.tv.ui.screens.collection;

import androidx.lifecycle.ViewModel;

public final class CollectionManagementViewModel_HiltModules {
  private CollectionManagementViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CollectionManagementViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
