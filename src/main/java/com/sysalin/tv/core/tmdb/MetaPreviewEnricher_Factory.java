/*
 * Wires a MetaPreviewEnricher to the TMDB service, the TMDB metadata service and the MDBList
 * repository. create() captures one provider per dependency. Each get() resolves all three in that
 * order and passes them to newInstance, producing a new enricher per call.
 */
package com.sysalin.tv.core.tmdb;

import com.sysalin.tv.data.repository.MDBListRepository;

import dagger.internal.Provider;

public final class MetaPreviewEnricher_Factory implements Provider<MetaPreviewEnricher> {
  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  private final Provider<MDBListRepository> mdbListRepositoryProvider;

  private MetaPreviewEnricher_Factory(Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider) {
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
    this.mdbListRepositoryProvider = mdbListRepositoryProvider;
  }

  @Override
  public MetaPreviewEnricher get() {
    // No instance is kept between calls. Any sharing of the three collaborators across enrichers
    // comes from how the supplied providers behave.
    return newInstance(tmdbServiceProvider.get(), tmdbMetadataServiceProvider.get(), mdbListRepositoryProvider.get());
  }

  public static MetaPreviewEnricher_Factory create(Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider) {
    return new MetaPreviewEnricher_Factory(tmdbServiceProvider, tmdbMetadataServiceProvider, mdbListRepositoryProvider);
  }

  /**
   * Usable without providers when the three collaborators are already at hand. The constructor
   * receives them positionally in this same order.
   */
  public static MetaPreviewEnricher newInstance(TmdbService tmdbService,
      TmdbMetadataService tmdbMetadataService, MDBListRepository mdbListRepository) {
    return new MetaPreviewEnricher(tmdbService, tmdbMetadataService, mdbListRepository);
  }
}
