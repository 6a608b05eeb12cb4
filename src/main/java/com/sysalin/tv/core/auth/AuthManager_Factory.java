/*
 * Builds AuthManager for Dagger from eight provided dependencies. These cover the Supabase Auth
 * and Postgrest clients, two OkHttp clients, a session-notice store, the local data reset service,
 * a diagnostic report repository and the server configuration. create stores the providers, and
 * each get call resolves them and passes them to newInstance, which calls the constructor. The
 * reset service provider is typically backed by AccountLocalDataResetService_Factory, so resolving
 * it builds that service's own six dependencies too.
 */
package com.sysalin.tv.core.auth;

import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository;
import com.sysalin.tv.domain.model.ServerConfiguration;

import dagger.internal.Provider;

import io.github.jan.supabase.auth.Auth;
import io.github.jan.supabase.postgrest.Postgrest;

import okhttp3.OkHttpClient;

public final class AuthManager_Factory implements Provider<AuthManager> {
  private final Provider<Auth> authProvider;

  private final Provider<Postgrest> postgrestProvider;

  /**
   * Both OkHttpClient providers have the same type, so the compiler cannot tell them apart.
   * Swapping httpClientProvider and customServerHttpClientProvider in create or newInstance would
   * still compile but would hand each client to the wrong constructor slot.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<OkHttpClient> customServerHttpClientProvider;

  private final Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider;

  /**
   * This is resolved on every get, so each AuthManager built here gets whatever instance this
   * provider returns at that moment.
   */
  private final Provider<AccountLocalDataResetService> accountLocalDataResetServiceProvider;

  private final Provider<AuthDiagnosticReportRepository> authDiagnosticReportRepositoryProvider;

  private final Provider<ServerConfiguration> serverConfigurationProvider;

  private AuthManager_Factory(Provider<Auth> authProvider, Provider<Postgrest> postgrestProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpClient> customServerHttpClientProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<AccountLocalDataResetService> accountLocalDataResetServiceProvider,
      Provider<AuthDiagnosticReportRepository> authDiagnosticReportRepositoryProvider,
      Provider<ServerConfiguration> serverConfigurationProvider) {
    this.authProvider = authProvider;
    this.postgrestProvider = postgrestProvider;
    this.httpClientProvider = httpClientProvider;
    this.customServerHttpClientProvider = customServerHttpClientProvider;
    this.authSessionNoticeDataStoreProvider = authSessionNoticeDataStoreProvider;
    this.accountLocalDataResetServiceProvider = accountLocalDataResetServiceProvider;
    this.authDiagnosticReportRepositoryProvider = authDiagnosticReportRepositoryProvider;
    this.serverConfigurationProvider = serverConfigurationProvider;
  }

  @Override
  public AuthManager get() {
    // Arguments are resolved left to right, so auth comes first and serverConfiguration last. A
    // failure in one provider stops the ones after it and no AuthManager is returned.
    return newInstance(authProvider.get(), postgrestProvider.get(), httpClientProvider.get(), customServerHttpClientProvider.get(), authSessionNoticeDataStoreProvider.get(), accountLocalDataResetServiceProvider.get(), authDiagnosticReportRepositoryProvider.get(), serverConfigurationProvider.get());
  }

  /**
   * The argument order here must match the field order used by get. Positional mistakes between
   * the two OkHttpClient providers are not caught at compile time.
   */
  public static AuthManager_Factory create(Provider<Auth> authProvider,
      Provider<Postgrest> postgrestProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpClient> customServerHttpClientProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<AccountLocalDataResetService> accountLocalDataResetServiceProvider,
      Provider<AuthDiagnosticReportRepository> authDiagnosticReportRepositoryProvider,
      Provider<ServerConfiguration> serverConfigurationProvider) {
    return new AuthManager_Factory(authProvider, postgrestProvider, httpClientProvider, customServerHttpClientProvider, authSessionNoticeDataStoreProvider, accountLocalDataResetServiceProvider, authDiagnosticReportRepositoryProvider, serverConfigurationProvider);
  }

  /**
   * The eight arguments go to the constructor in the same order without any checks or conversion.
   */
  public static AuthManager newInstance(Auth auth, Postgrest postgrest, OkHttpClient httpClient,
      OkHttpClient customServerHttpClient,
      AuthSessionNoticeDataStore authSessionNoticeDataStore,
      AccountLocalDataResetService accountLocalDataResetService,
      AuthDiagnosticReportRepository authDiagnosticReportRepository,
      ServerConfiguration serverConfiguration) {
    return new AuthManager(auth, postgrest, httpClient, customServerHttpClient, authSessionNoticeDataStore, accountLocalDataResetService, authDiagnosticReportRepository, serverConfiguration);
  }
}
