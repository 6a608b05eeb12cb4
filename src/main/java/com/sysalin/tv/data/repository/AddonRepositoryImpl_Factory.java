/*
 * Supplies AddonRepositoryImpl for Dagger by combining an AddonApi, AddonPreferences, an
 * AddonSyncService, the AuthManager and an Android Context. create() captures the five providers
 * and keeps them in final fields. get() resolves them one after another and forwards the values to
 * newInstance(), which calls the repository constructor. Nothing is cached, so each get() builds a
 * separate repository.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.sync.AddonSyncService;
import com.sysalin.tv.data.local.AddonPreferences;
import com.sysalin.tv.data.remote.api.AddonApi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddonRepositoryImpl_Factory implements Provider<AddonRepositoryImpl> {
  private final Provider<AddonApi> apiProvider;

  private final Provider<AddonPreferences> preferencesProvider;

  private final Provider<AddonSyncService> addonSyncServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Context> contextProvider;

  private AddonRepositoryImpl_Factory(Provider<AddonApi> apiProvider,
      Provider<AddonPreferences> preferencesProvider,
      Provider<AddonSyncService> addonSyncServiceProvider,
      Provider<AuthManager> authManagerProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.addonSyncServiceProvider = addonSyncServiceProvider;
    this.authManagerProvider = authManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddonRepositoryImpl get() {
    // Resolution runs api, preferences, sync service, auth manager, then context; if the sync
    // service provider throws, for example, the auth manager and context providers are never asked
    // and the exception leaves get().
    return newInstance(apiProvider.get(), preferencesProvider.get(), addonSyncServiceProvider.get(), authManagerProvider.get(), contextProvider.get());
  }

  public static AddonRepositoryImpl_Factory create(Provider<AddonApi> apiProvider,
      Provider<AddonPreferences> preferencesProvider,
      Provider<AddonSyncService> addonSyncServiceProvider,
      Provider<AuthManager> authManagerProvider, Provider<Context> contextProvider) {
    return new AddonRepositoryImpl_Factory(apiProvider, preferencesProvider, addonSyncServiceProvider, authManagerProvider, contextProvider);
  }

  // Static entry that bypasses the providers and takes fully built dependencies in constructor
  // order.
  public static AddonRepositoryImpl newInstance(AddonApi api, AddonPreferences preferences,
      AddonSyncService addonSyncService, AuthManager authManager, Context context) {
    return new AddonRepositoryImpl(api, preferences, addonSyncService, authManager, context);
  }
}
