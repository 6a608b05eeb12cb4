/*
 * Builds TraktAuthService objects from a Context, the Trakt API and two local data stores, one for
 * Trakt auth data and one for auth session notices. create() keeps the four providers unread, and
 * get() reads them in constructor order and passes them through newInstance to the constructor.
 * TraktCommentsService_Factory, TraktEpisodeMappingService_Factory and TraktLibraryService_Factory
 * each read a TraktAuthService provider when they build their own service.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.remote.api.TraktApi;

import dagger.internal.Provider;

public final class TraktAuthService_Factory implements Provider<TraktAuthService> {
  private final Provider<Context> contextProvider;

  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthDataStore> traktAuthDataStoreProvider;

  private final Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider;

  private TraktAuthService_Factory(Provider<Context> contextProvider,
      Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.traktApiProvider = traktApiProvider;
    this.traktAuthDataStoreProvider = traktAuthDataStoreProvider;
    this.authSessionNoticeDataStoreProvider = authSessionNoticeDataStoreProvider;
  }

  @Override
  public TraktAuthService get() {
    // Every call constructs a new TraktAuthService. Whether its consumers share one instance
    // depends on how the provider handed to them is set up, not on this factory.
    return newInstance(contextProvider.get(), traktApiProvider.get(), traktAuthDataStoreProvider.get(), authSessionNoticeDataStoreProvider.get());
  }

  public static TraktAuthService_Factory create(Provider<Context> contextProvider,
      Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider) {
    return new TraktAuthService_Factory(contextProvider, traktApiProvider, traktAuthDataStoreProvider, authSessionNoticeDataStoreProvider);
  }

  public static TraktAuthService newInstance(Context context, TraktApi traktApi,
      TraktAuthDataStore traktAuthDataStore,
      AuthSessionNoticeDataStore authSessionNoticeDataStore) {
    return new TraktAuthService(context, traktApi, traktAuthDataStore, authSessionNoticeDataStore);
  }
}
