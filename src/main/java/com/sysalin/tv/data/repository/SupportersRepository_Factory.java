/*
 * Builds SupportersRepository objects from a Context provider and a SupportersApi provider.
 * create() keeps both, get() reads them, context first, and newInstance passes the values to the
 * constructor, so every get() yields a new repository.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.remote.api.SupportersApi;

import dagger.internal.Provider;

public final class SupportersRepository_Factory implements Provider<SupportersRepository> {
  /**
   * The name says application context, but the provider type is plain Context, and nothing here
   * checks which kind of context it returns.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<SupportersApi> supportersApiProvider;

  private SupportersRepository_Factory(Provider<Context> appContextProvider,
      Provider<SupportersApi> supportersApiProvider) {
    this.appContextProvider = appContextProvider;
    this.supportersApiProvider = supportersApiProvider;
  }

  @Override
  public SupportersRepository get() {
    return newInstance(appContextProvider.get(), supportersApiProvider.get());
  }

  public static SupportersRepository_Factory create(Provider<Context> appContextProvider,
      Provider<SupportersApi> supportersApiProvider) {
    return new SupportersRepository_Factory(appContextProvider, supportersApiProvider);
  }

  public static SupportersRepository newInstance(Context appContext, SupportersApi supportersApi) {
    return new SupportersRepository(appContext, supportersApi);
  }
}
