/*
 * Builds SimklSettingsViewModel objects from providers of a SimklAuthRepository, a
 * SimklSyncRepository and an Android Context. create wraps the three providers in a new factory.
 * Each get() reads them in that order and passes the values to the static newInstance, which calls
 * the view model constructor.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklSyncRepository;

import dagger.internal.Provider;

public final class SimklSettingsViewModel_Factory implements Provider {
  private final Provider<SimklAuthRepository> authRepositoryProvider;

  private final Provider<SimklSyncRepository> syncRepositoryProvider;

  private final Provider<Context> contextProvider;

  private SimklSettingsViewModel_Factory(Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider, Provider<Context> contextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimklSettingsViewModel get() {
    // The Context is fetched from its provider on every call, like the two repositories, so each
    // new view model gets whatever that provider returns at that moment.
    return newInstance(authRepositoryProvider.get(), syncRepositoryProvider.get(), contextProvider.get());
  }

  public static SimklSettingsViewModel_Factory create(
      Provider<SimklAuthRepository> authRepositoryProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider, Provider<Context> contextProvider) {
    return new SimklSettingsViewModel_Factory(authRepositoryProvider, syncRepositoryProvider, contextProvider);
  }

  public static SimklSettingsViewModel newInstance(SimklAuthRepository authRepository,
      SimklSyncRepository syncRepository, Context context) {
    return new SimklSettingsViewModel(authRepository, syncRepository, context);
  }
}
