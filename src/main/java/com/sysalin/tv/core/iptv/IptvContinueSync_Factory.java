/*
 * Creates IptvContinueSync objects for Dagger from four providers: a Context, the PanelApi, the
 * IptvSessionStore and the WatchProgressRepository. Each get() resolves all four and passes them
 * to the constructor through newInstance. Code outside Dagger can also call newInstance with
 * objects it already holds.
 */
package com.sysalin.tv.core.iptv;

import android.content.Context;

import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

public final class IptvContinueSync_Factory implements Provider<IptvContinueSync> {
  private final Provider<Context> contextProvider;

  private final Provider<PanelApi> panelProvider;

  private final Provider<IptvSessionStore> sessionStoreProvider;

  private final Provider<WatchProgressRepository> watchProgressProvider;

  private IptvContinueSync_Factory(Provider<Context> contextProvider,
      Provider<PanelApi> panelProvider, Provider<IptvSessionStore> sessionStoreProvider,
      Provider<WatchProgressRepository> watchProgressProvider) {
    this.contextProvider = contextProvider;
    this.panelProvider = panelProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.watchProgressProvider = watchProgressProvider;
  }

  @Override
  public IptvContinueSync get() {
    // Arguments are evaluated left to right, so the Context provider runs first and the
    // WatchProgressRepository provider last. A new IptvContinueSync is built on each call.
    return newInstance(contextProvider.get(), panelProvider.get(), sessionStoreProvider.get(), watchProgressProvider.get());
  }

  public static IptvContinueSync_Factory create(Provider<Context> contextProvider,
      Provider<PanelApi> panelProvider, Provider<IptvSessionStore> sessionStoreProvider,
      Provider<WatchProgressRepository> watchProgressProvider) {
    return new IptvContinueSync_Factory(contextProvider, panelProvider, sessionStoreProvider, watchProgressProvider);
  }

  public static IptvContinueSync newInstance(Context context, PanelApi panel,
      IptvSessionStore sessionStore, WatchProgressRepository watchProgressRepository) {
    // The arguments go to the constructor unchecked, so null handling is left to IptvContinueSync.
    return new IptvContinueSync(context, panel, sessionStore, watchProgressRepository);
  }
}
