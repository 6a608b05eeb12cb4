/*
 * Creates MemberAccessRemoteDataSource objects from a single Postgrest provider: create() only
 * captures the provider, and get() asks it for a client on every call and wraps that client in a
 * new data source.
 */
package com.sysalin.tv.data.remote.supabase;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MemberAccessRemoteDataSource_Factory implements Provider<MemberAccessRemoteDataSource> {
  private final Provider<Postgrest> postgrestProvider;

  private MemberAccessRemoteDataSource_Factory(Provider<Postgrest> postgrestProvider) {
    this.postgrestProvider = postgrestProvider;
  }

  @Override
  public MemberAccessRemoteDataSource get() {
    return newInstance(postgrestProvider.get());
  }

  public static MemberAccessRemoteDataSource_Factory create(
      Provider<Postgrest> postgrestProvider) {
    return new MemberAccessRemoteDataSource_Factory(postgrestProvider);
  }

  // Direct construction path that takes an already resolved Postgrest client instead of a
  // provider.
  public static MemberAccessRemoteDataSource newInstance(Postgrest postgrest) {
    return new MemberAccessRemoteDataSource(postgrest);
  }
}
