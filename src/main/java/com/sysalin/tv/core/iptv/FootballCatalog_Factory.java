/*
 * Creates FootballCatalog objects for Dagger by fetching a PanelApi from its provider and calling
 * the constructor. Unlike the module-backed factories, newInstance passes its argument to the
 * constructor without any null check.
 */
package com.sysalin.tv.core.iptv;

import dagger.internal.Provider;

public final class FootballCatalog_Factory implements Provider<FootballCatalog> {
  private final Provider<PanelApi> panelProvider;

  private FootballCatalog_Factory(Provider<PanelApi> panelProvider) {
    this.panelProvider = panelProvider;
  }

  @Override
  public FootballCatalog get() {
    return newInstance(panelProvider.get());
  }

  public static FootballCatalog_Factory create(Provider<PanelApi> panelProvider) {
    return new FootballCatalog_Factory(panelProvider);
  }

  public static FootballCatalog newInstance(PanelApi panel) {
    return new FootballCatalog(panel);
  }
}
