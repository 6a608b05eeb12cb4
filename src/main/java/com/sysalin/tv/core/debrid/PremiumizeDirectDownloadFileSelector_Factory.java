/*
 * Makes PremiumizeDirectDownloadFileSelector objects, which take no dependencies. create always
 * hands back one shared factory held in InstanceHolder, while each get or newInstance call
 * constructs a separate selector.
 */
package com.sysalin.tv.core.debrid;

import dagger.internal.Provider;

public final class PremiumizeDirectDownloadFileSelector_Factory implements Provider<PremiumizeDirectDownloadFileSelector> {
  @Override
  public PremiumizeDirectDownloadFileSelector get() {
    return newInstance();
  }

  public static PremiumizeDirectDownloadFileSelector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PremiumizeDirectDownloadFileSelector newInstance() {
    return new PremiumizeDirectDownloadFileSelector();
  }

  /**
   * The nested holder delays creating the shared factory until create is first called.
   */
  public static final class InstanceHolder {
    static final PremiumizeDirectDownloadFileSelector_Factory INSTANCE = new PremiumizeDirectDownloadFileSelector_Factory();

    private InstanceHolder() {}
  }
}
