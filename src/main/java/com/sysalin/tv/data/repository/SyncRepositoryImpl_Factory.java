/*
 * Builds SyncRepositoryImpl objects from a Supabase Postgrest client provider and an AuthManager
 * provider. create() stores them, get() reads the Postgrest client first and then the AuthManager,
 * and newInstance hands both to the constructor, giving a new repository on each get().
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.auth.AuthManager;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class SyncRepositoryImpl_Factory implements Provider<SyncRepositoryImpl> {
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private SyncRepositoryImpl_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SyncRepositoryImpl get() {
    return newInstance(postgrestProvider.get(), authManagerProvider.get());
  }

  public static SyncRepositoryImpl_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider) {
    return new SyncRepositoryImpl_Factory(postgrestProvider, authManagerProvider);
  }

  /**
   * Callers holding both objects can use this directly and skip the providers.
   */
  public static SyncRepositoryImpl newInstance(Postgrest postgrest, AuthManager authManager) {
    return new SyncRepositoryImpl(postgrest, authManager);
  }
}
