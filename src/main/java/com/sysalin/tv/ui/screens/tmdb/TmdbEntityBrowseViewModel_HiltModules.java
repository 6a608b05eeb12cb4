package com.sysalin.tv.ui.screens.tmdb;

import androidx.lifecycle.ViewModel;

/**
 * Holds two nested helpers for TmdbEntityBrowseViewModel: KeyModule.provide always returns true,
 * and BindsModule declares an abstract binding of the view model to ViewModel.
 */
public final class TmdbEntityBrowseViewModel_HiltModules {
  private TmdbEntityBrowseViewModel_HiltModules() {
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

    public abstract ViewModel binds(TmdbEntityBrowseViewModel vm);
  }
}
