/*
 * Creates PaymentRepository objects from a PanelApi provider and an IptvSessionStore provider. get
 * resolves both and forwards them through newInstance to the constructor.
 */
package com.sysalin.tv.core.iptv;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentRepository_Factory implements Provider<PaymentRepository> {
  private final Provider<PanelApi> panelProvider;

  private final Provider<IptvSessionStore> storeProvider;

  private PaymentRepository_Factory(Provider<PanelApi> panelProvider,
      Provider<IptvSessionStore> storeProvider) {
    this.panelProvider = panelProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PaymentRepository get() {
    // The panel provider resolves before the store provider. Since PanelApi's own factory also
    // asks for an IptvSessionStore, one get may request the session store more than once.
    return newInstance(panelProvider.get(), storeProvider.get());
  }

  public static PaymentRepository_Factory create(Provider<PanelApi> panelProvider,
      Provider<IptvSessionStore> storeProvider) {
    return new PaymentRepository_Factory(panelProvider, storeProvider);
  }

  public static PaymentRepository newInstance(PanelApi panel, IptvSessionStore store) {
    return new PaymentRepository(panel, store);
  }
}
