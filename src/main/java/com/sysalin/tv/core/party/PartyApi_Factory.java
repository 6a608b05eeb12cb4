/*
 * Builds PartyApi objects around a Supabase Postgrest client taken from one provider.
 * PartyRepository's factory then consumes PartyApi in turn.
 */
package com.sysalin.tv.core.party;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PartyApi_Factory implements Provider<PartyApi> {
  private final Provider<Postgrest> postgrestProvider;

  private PartyApi_Factory(Provider<Postgrest> postgrestProvider) {
    this.postgrestProvider = postgrestProvider;
  }

  @Override
  public PartyApi get() {
    // The Postgrest client is fetched on every get rather than at create time, so the provider is
    // not touched until an instance is needed.
    return newInstance(postgrestProvider.get());
  }

  public static PartyApi_Factory create(Provider<Postgrest> postgrestProvider) {
    return new PartyApi_Factory(postgrestProvider);
  }

  public static PartyApi newInstance(Postgrest postgrest) {
    return new PartyApi(postgrest);
  }
}
