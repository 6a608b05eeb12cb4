/*
 * Creates MembershipOverviewRemoteDataSource objects from one Postgrest provider. Each get()
 * resolves a client and constructs a new data source around it, so this class never reuses a data
 * source instance.
 */
package com.sysalin.tv.data.remote.supabase;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

/**
 * Besides the unchecked, raw-type and Kotlin-internal warnings, the "cast" entry also suppresses
 * redundant-cast warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MembershipOverviewRemoteDataSource_Factory implements Provider<MembershipOverviewRemoteDataSource> {
  private final Provider<Postgrest> postgrestProvider;

  private MembershipOverviewRemoteDataSource_Factory(Provider<Postgrest> postgrestProvider) {
    this.postgrestProvider = postgrestProvider;
  }

  @Override
  public MembershipOverviewRemoteDataSource get() {
    return newInstance(postgrestProvider.get());
  }

  public static MembershipOverviewRemoteDataSource_Factory create(
      Provider<Postgrest> postgrestProvider) {
    return new MembershipOverviewRemoteDataSource_Factory(postgrestProvider);
  }

  public static MembershipOverviewRemoteDataSource newInstance(Postgrest postgrest) {
    return new MembershipOverviewRemoteDataSource(postgrest);
  }
}
