/*
 * Builds TraktRelatedService objects from three lazily resolved dependencies. create stores the
 * Context, TraktApi and TraktAuthService providers, and each get call asks all three for a value
 * and passes them through newInstance to the constructor.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.remote.api.TraktApi;

import dagger.internal.Provider;

public final class TraktRelatedService_Factory implements Provider<TraktRelatedService> {
  private final Provider<Context> appContextProvider;

  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private TraktRelatedService_Factory(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider, Provider<TraktAuthService> traktAuthServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
  }

  @Override
  public TraktRelatedService get() {
    // Constructs a fresh service on every call. The three providers are queried in constructor
    // order, and an exception from any of them stops construction.
    return newInstance(appContextProvider.get(), traktApiProvider.get(), traktAuthServiceProvider.get());
  }

  public static TraktRelatedService_Factory create(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider, Provider<TraktAuthService> traktAuthServiceProvider) {
    return new TraktRelatedService_Factory(appContextProvider, traktApiProvider, traktAuthServiceProvider);
  }

  public static TraktRelatedService newInstance(Context appContext, TraktApi traktApi,
      TraktAuthService traktAuthService) {
    return new TraktRelatedService(appContext, traktApi, traktAuthService);
  }
}
