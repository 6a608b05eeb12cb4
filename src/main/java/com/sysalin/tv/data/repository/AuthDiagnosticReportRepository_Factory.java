/*
 * Builds an AuthDiagnosticReportRepository from three providers: the AuthDiagnosticReportApi, a
 * Moshi instance and a Context. create() stores the providers. get() resolves each in that order
 * and passes the values to newInstance(), which constructs a new repository per call.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AuthDiagnosticReportRepository_Factory implements Provider<AuthDiagnosticReportRepository> {
  private final Provider<AuthDiagnosticReportApi> authDiagnosticReportApiProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Context> contextProvider;

  // The constructor is private, so the factory is only obtained through create(); all three
  // providers are assigned here and never changed afterwards.
  private AuthDiagnosticReportRepository_Factory(
      Provider<AuthDiagnosticReportApi> authDiagnosticReportApiProvider,
      Provider<Moshi> moshiProvider, Provider<Context> contextProvider) {
    this.authDiagnosticReportApiProvider = authDiagnosticReportApiProvider;
    this.moshiProvider = moshiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthDiagnosticReportRepository get() {
    // The Moshi provider is resolved on every call, so each repository receives whatever Moshi the
    // provider returns at that moment.
    return newInstance(authDiagnosticReportApiProvider.get(), moshiProvider.get(), contextProvider.get());
  }

  public static AuthDiagnosticReportRepository_Factory create(
      Provider<AuthDiagnosticReportApi> authDiagnosticReportApiProvider,
      Provider<Moshi> moshiProvider, Provider<Context> contextProvider) {
    return new AuthDiagnosticReportRepository_Factory(authDiagnosticReportApiProvider, moshiProvider, contextProvider);
  }

  public static AuthDiagnosticReportRepository newInstance(AuthDiagnosticReportApi authDiagnosticReportApi,
      Moshi moshi, Context context) {
    return new AuthDiagnosticReportRepository(authDiagnosticReportApi, moshi, context);
  }
}
