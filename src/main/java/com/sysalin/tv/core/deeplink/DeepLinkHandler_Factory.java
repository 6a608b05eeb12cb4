/*
 * Builds a DeepLinkHandler for the dependency graph by taking an AddonRepository and a Context
 * from their providers and passing both to the constructor. Nothing is cached, so every get() call
 * constructs a new handler.
 */
package com.sysalin.tv.core.deeplink;

import android.content.Context;

import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class DeepLinkHandler_Factory implements Provider<DeepLinkHandler> {
  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<Context> contextProvider;

  private DeepLinkHandler_Factory(Provider<AddonRepository> addonRepositoryProvider,
      Provider<Context> contextProvider) {
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkHandler get() {
    // The repository is resolved before the context, in the same order as the constructor's
    // parameters.
    return newInstance(addonRepositoryProvider.get(), contextProvider.get());
  }

  public static DeepLinkHandler_Factory create(
      Provider<AddonRepository> addonRepositoryProvider, Provider<Context> contextProvider) {
    return new DeepLinkHandler_Factory(addonRepositoryProvider, contextProvider);
  }

  public static DeepLinkHandler newInstance(AddonRepository addonRepository, Context context) {
    return new DeepLinkHandler(addonRepository, context);
  }
}
