/*
 * Holds an abstract binding that exposes StreamScreenViewModel as a ViewModel and a key module
 * whose provide() always returns true. Every constructor here is private.
 */
package com.sysalin.tv.ui.screens.stream;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "deprecation"
})
public final class StreamScreenViewModel_HiltModules {
  private StreamScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StreamScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
