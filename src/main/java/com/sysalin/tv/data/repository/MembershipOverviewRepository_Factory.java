/*
 * Supplies a MembershipOverviewRepository from two providers, the AuthManager and a
 * MembershipOverviewRemoteDataSource. create() keeps the providers. get() resolves the AuthManager
 * first, then the remote source, and constructs a new repository with newInstance(). When the
 * remote source comes from MembershipOverviewRemoteDataSource_Factory, a get() here also causes a
 * Postgrest client to be requested.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MembershipOverviewRepository_Factory implements Provider<MembershipOverviewRepository> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<MembershipOverviewRemoteDataSource> remoteDataSourceProvider;

  private MembershipOverviewRepository_Factory(Provider<AuthManager> authManagerProvider,
      Provider<MembershipOverviewRemoteDataSource> remoteDataSourceProvider) {
    this.authManagerProvider = authManagerProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MembershipOverviewRepository get() {
    return newInstance(authManagerProvider.get(), remoteDataSourceProvider.get());
  }

  public static MembershipOverviewRepository_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<MembershipOverviewRemoteDataSource> remoteDataSourceProvider) {
    return new MembershipOverviewRepository_Factory(authManagerProvider, remoteDataSourceProvider);
  }

  // Skips the provider lookups entirely, so a caller that already holds both dependencies can
  // build the repository directly.
  public static MembershipOverviewRepository newInstance(AuthManager authManager,
      MembershipOverviewRemoteDataSource remoteDataSource) {
    return new MembershipOverviewRepository(authManager, remoteDataSource);
  }
}
