/*
 * Assembles a DirectDebridResolver from five collaborators: the debrid settings store, the Torbox,
 * Real-Debrid and Premiumize resolvers, and the local debrid service. create stores a provider for
 * each, and get draws one value from every provider before calling newInstance, which passes them
 * straight to the constructor. The provider fields and the newInstance parameters follow the
 * constructor's order, so adding a dependency means changing the fields, the private constructor,
 * create, get and newInstance together.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;

import dagger.internal.Provider;

public final class DirectDebridResolver_Factory implements Provider<DirectDebridResolver> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<TorboxDirectDebridResolver> torboxResolverProvider;

  private final Provider<RealDebridDirectDebridResolver> realDebridResolverProvider;

  private final Provider<PremiumizeDirectDebridResolver> premiumizeResolverProvider;

  private final Provider<LocalDebridService> localDebridServiceProvider;

  /**
   * Private, so instances come only from create.
   */
  private DirectDebridResolver_Factory(Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<TorboxDirectDebridResolver> torboxResolverProvider,
      Provider<RealDebridDirectDebridResolver> realDebridResolverProvider,
      Provider<PremiumizeDirectDebridResolver> premiumizeResolverProvider,
      Provider<LocalDebridService> localDebridServiceProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.torboxResolverProvider = torboxResolverProvider;
    this.realDebridResolverProvider = realDebridResolverProvider;
    this.premiumizeResolverProvider = premiumizeResolverProvider;
    this.localDebridServiceProvider = localDebridServiceProvider;
  }

  @Override
  public DirectDebridResolver get() {
    // Every call fetches all five dependencies from left to right and builds a fresh resolver, and
    // nothing is kept between calls.
    return newInstance(dataStoreProvider.get(), torboxResolverProvider.get(), realDebridResolverProvider.get(), premiumizeResolverProvider.get(), localDebridServiceProvider.get());
  }

  public static DirectDebridResolver_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<TorboxDirectDebridResolver> torboxResolverProvider,
      Provider<RealDebridDirectDebridResolver> realDebridResolverProvider,
      Provider<PremiumizeDirectDebridResolver> premiumizeResolverProvider,
      Provider<LocalDebridService> localDebridServiceProvider) {
    return new DirectDebridResolver_Factory(dataStoreProvider, torboxResolverProvider, realDebridResolverProvider, premiumizeResolverProvider, localDebridServiceProvider);
  }

  public static DirectDebridResolver newInstance(DebridSettingsDataStore dataStore,
      TorboxDirectDebridResolver torboxResolver, RealDebridDirectDebridResolver realDebridResolver,
      PremiumizeDirectDebridResolver premiumizeResolver, LocalDebridService localDebridService) {
    return new DirectDebridResolver(dataStore, torboxResolver, realDebridResolver, premiumizeResolver, localDebridService);
  }
}
