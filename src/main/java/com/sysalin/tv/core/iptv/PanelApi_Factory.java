/*
 * Supplies PanelApi instances to Dagger. Each get call pulls a Context, an IptvSessionStore and an
 * XtreamRepository from their providers and passes them to the PanelApi constructor through
 * newInstance.
 */
package com.sysalin.tv.core.iptv;

import android.content.Context;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PanelApi_Factory implements Provider<PanelApi> {
  private final Provider<Context> contextProvider;

  private final Provider<IptvSessionStore> sessionStoreProvider;

  private final Provider<XtreamRepository> xtreamProvider;

  private PanelApi_Factory(Provider<Context> contextProvider,
      Provider<IptvSessionStore> sessionStoreProvider,
      Provider<XtreamRepository> xtreamProvider) {
    this.contextProvider = contextProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.xtreamProvider = xtreamProvider;
  }

  @Override
  public PanelApi get() {
    // Each get makes three provider calls. Getting the XtreamRepository may run that type's own
    // factory, which asks for an IptvSessionStore as well.
    return newInstance(contextProvider.get(), sessionStoreProvider.get(), xtreamProvider.get());
  }

  public static PanelApi_Factory create(Provider<Context> contextProvider,
      Provider<IptvSessionStore> sessionStoreProvider,
      Provider<XtreamRepository> xtreamProvider) {
    return new PanelApi_Factory(contextProvider, sessionStoreProvider, xtreamProvider);
  }

  public static PanelApi newInstance(Context context, IptvSessionStore sessionStore,
      XtreamRepository xtream) {
    return new PanelApi(context, sessionStore, xtream);
  }
}
