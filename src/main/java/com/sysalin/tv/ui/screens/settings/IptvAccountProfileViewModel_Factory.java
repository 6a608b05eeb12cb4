/*
 * Produces IptvAccountProfileViewModel from a PanelApi, an IptvSessionStore and an
 * XtreamRepository, each held as a Dagger Provider. get resolves the three providers and passes
 * the results through newInstance to the constructor, so every call yields a new view model.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.XtreamRepository;

import dagger.internal.Provider;

public final class IptvAccountProfileViewModel_Factory implements Provider<IptvAccountProfileViewModel> {
  private final Provider<PanelApi> panelProvider;

  private final Provider<IptvSessionStore> sessionStoreProvider;

  private final Provider<XtreamRepository> xtreamProvider;

  private IptvAccountProfileViewModel_Factory(Provider<PanelApi> panelProvider,
      Provider<IptvSessionStore> sessionStoreProvider, Provider<XtreamRepository> xtreamProvider) {
    this.panelProvider = panelProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.xtreamProvider = xtreamProvider;
  }

  @Override
  public IptvAccountProfileViewModel get() {
    // Arguments are evaluated left to right, so the panel, session store and Xtream repository are
    // fetched in that order, and an exception from one skips the rest.
    return newInstance(panelProvider.get(), sessionStoreProvider.get(), xtreamProvider.get());
  }

  public static IptvAccountProfileViewModel_Factory create(Provider<PanelApi> panelProvider,
      Provider<IptvSessionStore> sessionStoreProvider, Provider<XtreamRepository> xtreamProvider) {
    return new IptvAccountProfileViewModel_Factory(panelProvider, sessionStoreProvider, xtreamProvider);
  }

  public static IptvAccountProfileViewModel newInstance(PanelApi panel,
      IptvSessionStore sessionStore, XtreamRepository xtreamRepo) {
    return new IptvAccountProfileViewModel(panel, sessionStore, xtreamRepo);
  }
}
