/*
 * Holds two Hilt module classes for PosterOptionsViewModel. BindsModule declares the view model as
 * a ViewModel binding, and KeyModule's provide always returns true.
 */
package com.sysalin.tv.ui.components.posteroptions;

import androidx.lifecycle.ViewModel;

public final class PosterOptionsViewModel_HiltModules {
  private PosterOptionsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PosterOptionsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
