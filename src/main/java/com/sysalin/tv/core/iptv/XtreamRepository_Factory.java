/*
 * Creates XtreamRepository objects from a single IptvSessionStore provider. PanelApi's factory
 * takes an XtreamRepository provider, so this factory sits beneath it in the chain.
 */
package com.sysalin.tv.core.iptv;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class XtreamRepository_Factory implements Provider<XtreamRepository> {
  private final Provider<IptvSessionStore> sessionStoreProvider;

  private XtreamRepository_Factory(Provider<IptvSessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public XtreamRepository get() {
    // One provider call and one constructor call per get, with no result kept between calls.
    return newInstance(sessionStoreProvider.get());
  }

  public static XtreamRepository_Factory create(Provider<IptvSessionStore> sessionStoreProvider) {
    return new XtreamRepository_Factory(sessionStoreProvider);
  }

  public static XtreamRepository newInstance(IptvSessionStore sessionStore) {
    return new XtreamRepository(sessionStore);
  }
}
