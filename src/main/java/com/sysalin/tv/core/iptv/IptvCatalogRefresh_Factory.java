/*
 * Creates IptvCatalogRefresh objects for Dagger: each get() fetches an XtreamRepository and calls
 * the constructor with it.
 */
package com.sysalin.tv.core.iptv;

import dagger.internal.Provider;

public final class IptvCatalogRefresh_Factory implements Provider<IptvCatalogRefresh> {
  private final Provider<XtreamRepository> repositoryProvider;

  private IptvCatalogRefresh_Factory(Provider<XtreamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IptvCatalogRefresh get() {
    // A new IptvCatalogRefresh is built on every call; this class keeps no instance, and a null
    // repository reaches the constructor unchecked.
    return newInstance(repositoryProvider.get());
  }

  public static IptvCatalogRefresh_Factory create(Provider<XtreamRepository> repositoryProvider) {
    return new IptvCatalogRefresh_Factory(repositoryProvider);
  }

  public static IptvCatalogRefresh newInstance(XtreamRepository repository) {
    return new IptvCatalogRefresh(repository);
  }
}
