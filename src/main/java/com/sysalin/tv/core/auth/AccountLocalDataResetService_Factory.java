/*
 * Builds AccountLocalDataResetService for Dagger by pulling six dependencies from providers and
 * passing them to its constructor. The static create method wraps the providers once. Each get
 * call then resolves all six and hands them to newInstance, which performs the actual
 * construction. Nothing is cached here, so every get yields a separate service object.
 */
package com.sysalin.tv.core.auth;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileScopedCredentialStore;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager;
import com.sysalin.tv.data.local.ProfileDataStore;
import com.sysalin.tv.data.local.ProfileDataStoreFactory;
import com.sysalin.tv.data.local.ProfileLockStateDataStore;

import dagger.internal.Provider;

import java.util.Set;

public final class AccountLocalDataResetService_Factory implements Provider<AccountLocalDataResetService> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileDataStoreFactory> profileDataStoreFactoryProvider;

  private final Provider<ProfileDataStore> profileDataStoreProvider;

  private final Provider<ProfileLockStateDataStore> profileLockStateDataStoreProvider;

  /**
   * The whole Set comes from one provider, so the service receives every credential store in a
   * single collection. An empty set is passed through unchanged.
   */
  private final Provider<Set<ProfileScopedCredentialStore>> credentialStoresProvider;

  private final Provider<AndroidTvChannelManager> androidTvChannelManagerProvider;

  /**
   * The constructor is private, so instances come only from create. It only stores the providers
   * and calls none of them, so no dependency is resolved until get runs.
   */
  private AccountLocalDataResetService_Factory(Provider<Context> contextProvider,
      Provider<ProfileDataStoreFactory> profileDataStoreFactoryProvider,
      Provider<ProfileDataStore> profileDataStoreProvider,
      Provider<ProfileLockStateDataStore> profileLockStateDataStoreProvider,
      Provider<Set<ProfileScopedCredentialStore>> credentialStoresProvider,
      Provider<AndroidTvChannelManager> androidTvChannelManagerProvider) {
    this.contextProvider = contextProvider;
    this.profileDataStoreFactoryProvider = profileDataStoreFactoryProvider;
    this.profileDataStoreProvider = profileDataStoreProvider;
    this.profileLockStateDataStoreProvider = profileLockStateDataStoreProvider;
    this.credentialStoresProvider = credentialStoresProvider;
    this.androidTvChannelManagerProvider = androidTvChannelManagerProvider;
  }

  @Override
  public AccountLocalDataResetService get() {
    // Java evaluates the arguments left to right, so the context is resolved first and the channel
    // manager last. If any provider throws, the providers after it are not called and no service
    // is built.
    return newInstance(contextProvider.get(), profileDataStoreFactoryProvider.get(), profileDataStoreProvider.get(), profileLockStateDataStoreProvider.get(), credentialStoresProvider.get(), androidTvChannelManagerProvider.get());
  }

  public static AccountLocalDataResetService_Factory create(
      Provider<Context> contextProvider,
      Provider<ProfileDataStoreFactory> profileDataStoreFactoryProvider,
      Provider<ProfileDataStore> profileDataStoreProvider,
      Provider<ProfileLockStateDataStore> profileLockStateDataStoreProvider,
      Provider<Set<ProfileScopedCredentialStore>> credentialStoresProvider,
      Provider<AndroidTvChannelManager> androidTvChannelManagerProvider) {
    return new AccountLocalDataResetService_Factory(contextProvider, profileDataStoreFactoryProvider, profileDataStoreProvider, profileLockStateDataStoreProvider, credentialStoresProvider, androidTvChannelManagerProvider);
  }

  /**
   * Callers that already hold the six objects can use this method instead of providers. Its
   * parameter order must match the service constructor's.
   */
  public static AccountLocalDataResetService newInstance(Context context,
      ProfileDataStoreFactory profileDataStoreFactory, ProfileDataStore profileDataStore,
      ProfileLockStateDataStore profileLockStateDataStore,
      Set<ProfileScopedCredentialStore> credentialStores,
      AndroidTvChannelManager androidTvChannelManager) {
    return new AccountLocalDataResetService(context, profileDataStoreFactory, profileDataStore, profileLockStateDataStore, credentialStores, androidTvChannelManager);
  }
}
