/*
 * Supplies AuthDiagnosticReportApi by passing the Retrofit resolved from retrofitProvider to
 * NetworkModule.INSTANCE.provideAuthDiagnosticReportApi. Like the other API factories here, it
 * keeps only the provider, resolves it on each get() and routes through the static method, so
 * direct callers get the same null check.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthDiagnosticReportApiFactory implements Provider<AuthDiagnosticReportApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAuthDiagnosticReportApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthDiagnosticReportApi get() {
    return provideAuthDiagnosticReportApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthDiagnosticReportApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthDiagnosticReportApiFactory(retrofitProvider);
  }

  public static AuthDiagnosticReportApi provideAuthDiagnosticReportApi(
      Retrofit retrofitProvider) {
    AuthDiagnosticReportApi api = NetworkModule.INSTANCE.provideAuthDiagnosticReportApi(retrofitProvider);
    // A null result from the module raises NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
