/*
 * Builds a TraktPublicListSourceResolver for Dagger by holding three providers. On each get call
 * it pulls an app Context, a TraktApi and a TraktAuthService from them and passes all three to the
 * resolver's constructor. The constructor is private, so the static create method is the only way
 * to obtain a factory. newInstance lets callers build a resolver from ready objects without
 * providers.
 */
package com.sysalin.tv.core.trakt;

import android.content.Context;

import com.sysalin.tv.data.remote.api.TraktApi;
import com.sysalin.tv.data.repository.TraktAuthService;

import dagger.internal.Provider;

public final class TraktPublicListSourceResolver_Factory implements Provider<TraktPublicListSourceResolver> {
  private final Provider<Context> appContextProvider;

  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private TraktPublicListSourceResolver_Factory(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider, Provider<TraktAuthService> traktAuthServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
  }

  @Override
  public TraktPublicListSourceResolver get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor-parameter
    // order: context, then API, then auth service.
    return newInstance(appContextProvider.get(), traktApiProvider.get(), traktAuthServiceProvider.get());
  }

  public static TraktPublicListSourceResolver_Factory create(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider, Provider<TraktAuthService> traktAuthServiceProvider) {
    return new TraktPublicListSourceResolver_Factory(appContextProvider, traktApiProvider, traktAuthServiceProvider);
  }

  public static TraktPublicListSourceResolver newInstance(Context appContext, TraktApi traktApi,
      TraktAuthService traktAuthService) {
    return new TraktPublicListSourceResolver(appContext, traktApi, traktAuthService);
  }
}
