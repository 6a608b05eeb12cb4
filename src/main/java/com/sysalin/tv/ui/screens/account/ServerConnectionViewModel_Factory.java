/*
 * Builds ServerConnectionViewModel objects for Dagger from six stored providers. The create method
 * wraps the providers in a factory, and get asks each one for a value and passes the values to
 * newInstance, which calls the constructor. The factory keeps no state apart from the final
 * provider fields, so each get call resolves all six providers again. The argument order in get,
 * create and newInstance must match the constructor of ServerConnectionViewModel.
 */
package com.sysalin.tv.ui.screens.account;

import android.content.Context;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.runtime.AppRestarter;
import com.sysalin.tv.data.local.ServerConfigurationStore;
import com.sysalin.tv.data.remote.ServerDiscoveryService;
import com.sysalin.tv.domain.model.ServerConfiguration;

import dagger.internal.Provider;

/**
 * Acts as the Provider for ServerConnectionViewModel. Callers receive a fully built view model
 * from get().
 */
public final class ServerConnectionViewModel_Factory implements Provider<ServerConnectionViewModel> {
  private final Provider<ServerDiscoveryService> discoveryServiceProvider;

  private final Provider<ServerConfigurationStore> configurationStoreProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AppRestarter> appRestarterProvider;

  private final Provider<Context> contextProvider;

  /**
   * The field is called activeServerProvider, yet it has the same ServerConfiguration type that
   * the account factory asks for. Whichever binding the graph holds for that type decides the
   * value.
   */
  private final Provider<ServerConfiguration> activeServerProvider;

  /**
   * The constructor is private, so instances are built only through create. Its six parameters are
   * stored unchanged and are not checked for null.
   */
  private ServerConnectionViewModel_Factory(
      Provider<ServerDiscoveryService> discoveryServiceProvider,
      Provider<ServerConfigurationStore> configurationStoreProvider,
      Provider<AuthManager> authManagerProvider, Provider<AppRestarter> appRestarterProvider,
      Provider<Context> contextProvider,
      Provider<ServerConfiguration> activeServerProvider) {
    this.discoveryServiceProvider = discoveryServiceProvider;
    this.configurationStoreProvider = configurationStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.appRestarterProvider = appRestarterProvider;
    this.contextProvider = contextProvider;
    this.activeServerProvider = activeServerProvider;
  }

  @Override
  public ServerConnectionViewModel get() {
    // The providers are called from left to right in constructor order. An exception from any of
    // them stops the rest and no view model is built.
    return newInstance(discoveryServiceProvider.get(), configurationStoreProvider.get(), authManagerProvider.get(), appRestarterProvider.get(), contextProvider.get(), activeServerProvider.get());
  }

  public static ServerConnectionViewModel_Factory create(
      Provider<ServerDiscoveryService> discoveryServiceProvider,
      Provider<ServerConfigurationStore> configurationStoreProvider,
      Provider<AuthManager> authManagerProvider, Provider<AppRestarter> appRestarterProvider,
      Provider<Context> contextProvider,
      Provider<ServerConfiguration> activeServerProvider) {
    // Returns a new factory on each call. The argument order must stay the same as in the private
    // constructor.
    return new ServerConnectionViewModel_Factory(discoveryServiceProvider, configurationStoreProvider, authManagerProvider, appRestarterProvider, contextProvider, activeServerProvider);
  }

  /**
   * Builds the view model straight from values already resolved, so code that holds the six
   * dependencies does not need a factory.
   */
  public static ServerConnectionViewModel newInstance(ServerDiscoveryService discoveryService,
      ServerConfigurationStore configurationStore, AuthManager authManager,
      AppRestarter appRestarter, Context context, ServerConfiguration activeServer) {
    return new ServerConnectionViewModel(discoveryService, configurationStore, authManager, appRestarter, context, activeServer);
  }
}
