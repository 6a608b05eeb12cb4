/*
 * Holds an abstract binding that presents TraktViewModel as a ViewModel and a key module whose
 * provide() returns true. The private constructors block instantiation of these holders.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TraktViewModel_HiltModules {
  private TraktViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TraktViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
