/*
 * Builds SubtitleRepositoryImpl objects from a Context, the addon API and an addon repository.
 * create() stores the three providers and get() resolves them in order for newInstance, producing
 * a new repository on each call.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.remote.api.AddonApi;

import dagger.internal.Provider;

public final class SubtitleRepositoryImpl_Factory implements Provider<SubtitleRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AddonApi> apiProvider;

  /**
   * Typed as the concrete AddonRepositoryImpl rather than the AddonRepository interface that
   * MetaRepositoryImpl_Factory and StreamRepositoryImpl_Factory take, so the provider graph must
   * be able to supply that class itself.
   */
  private final Provider<AddonRepositoryImpl> addonRepositoryProvider;

  private SubtitleRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider, Provider<AddonRepositoryImpl> addonRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
  }

  @Override
  public SubtitleRepositoryImpl get() {
    return newInstance(contextProvider.get(), apiProvider.get(), addonRepositoryProvider.get());
  }

  public static SubtitleRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider, Provider<AddonRepositoryImpl> addonRepositoryProvider) {
    return new SubtitleRepositoryImpl_Factory(contextProvider, apiProvider, addonRepositoryProvider);
  }

  public static SubtitleRepositoryImpl newInstance(Context context, AddonApi api,
      AddonRepositoryImpl addonRepository) {
    return new SubtitleRepositoryImpl(context, api, addonRepository);
  }
}
