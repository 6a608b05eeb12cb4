/*
 * Produces RetroCatalog objects for Dagger by pairing a PanelApi with an IptvSessionStore, the
 * same two inputs PaymentRepository takes.
 */
package com.sysalin.tv.core.iptv;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RetroCatalog_Factory implements Provider<RetroCatalog> {
  private final Provider<PanelApi> panelProvider;

  private final Provider<IptvSessionStore> sessionStoreProvider;

  private RetroCatalog_Factory(Provider<PanelApi> panelProvider,
      Provider<IptvSessionStore> sessionStoreProvider) {
    this.panelProvider = panelProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RetroCatalog get() {
    // No caching here: two get calls construct two RetroCatalog objects, each holding whatever its
    // providers return at that moment.
    return newInstance(panelProvider.get(), sessionStoreProvider.get());
  }

  public static RetroCatalog_Factory create(Provider<PanelApi> panelProvider,
      Provider<IptvSessionStore> sessionStoreProvider) {
    return new RetroCatalog_Factory(panelProvider, sessionStoreProvider);
  }

  // A direct path for callers that already hold both values. Nothing is checked before the
  // constructor runs.
  public static RetroCatalog newInstance(PanelApi panelApi, IptvSessionStore sessionStore) {
    return new RetroCatalog(panelApi, sessionStore);
  }
}
