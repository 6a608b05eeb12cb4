/*
 * Builds TraktLibraryService objects from an application Context, the Trakt API, a
 * TraktAuthService and a ProfileManager. create() stores the four providers, get() reads them in
 * that order, and newInstance passes the values to the constructor, so each get() yields a new
 * library service. ProfileManager is also an input of StreamRepositoryImpl_Factory, and
 * TraktAuthService is an input of the comments and episode mapping factories.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.remote.api.TraktApi;

import dagger.internal.Provider;

public final class TraktLibraryService_Factory implements Provider<TraktLibraryService> {
  private final Provider<Context> appContextProvider;

  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TraktLibraryService_Factory(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public TraktLibraryService get() {
    // Providers are resolved at call time, not when the factory is created, so the auth service
    // and profile manager only have to be available once a library service is actually requested.
    return newInstance(appContextProvider.get(), traktApiProvider.get(), traktAuthServiceProvider.get(), profileManagerProvider.get());
  }

  public static TraktLibraryService_Factory create(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TraktLibraryService_Factory(appContextProvider, traktApiProvider, traktAuthServiceProvider, profileManagerProvider);
  }

  public static TraktLibraryService newInstance(Context appContext, TraktApi traktApi,
      TraktAuthService traktAuthService, ProfileManager profileManager) {
    return new TraktLibraryService(appContext, traktApi, traktAuthService, profileManager);
  }
}
