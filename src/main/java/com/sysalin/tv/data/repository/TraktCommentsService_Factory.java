/*
 * Builds TraktCommentsService objects from an application Context, the Trakt API and a
 * TraktAuthService. create() stores the three providers, and get() reads them in that order, so
 * the TraktAuthService provider is resolved each time a comments service is built. newInstance
 * then passes all three values to the constructor.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.remote.api.TraktApi;

import dagger.internal.Provider;

public final class TraktCommentsService_Factory implements Provider<TraktCommentsService> {
  private final Provider<Context> appContextProvider;

  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private TraktCommentsService_Factory(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
  }

  @Override
  public TraktCommentsService get() {
    // Each call builds a new TraktCommentsService. newInstance can be called directly with ready
    // objects to skip the providers.
    return newInstance(appContextProvider.get(), traktApiProvider.get(), traktAuthServiceProvider.get());
  }

  public static TraktCommentsService_Factory create(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider) {
    return new TraktCommentsService_Factory(appContextProvider, traktApiProvider, traktAuthServiceProvider);
  }

  public static TraktCommentsService newInstance(Context appContext, TraktApi traktApi,
      TraktAuthService traktAuthService) {
    return new TraktCommentsService(appContext, traktApi, traktAuthService);
  }
}
