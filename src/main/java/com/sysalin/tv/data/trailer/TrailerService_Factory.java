/*
 * Builds TrailerService objects for Dagger from six dependency providers. create() stores the
 * providers in a new factory. get() asks each provider for an instance at call time and passes the
 * results, in constructor order, to newInstance(), which calls the TrailerService constructor.
 * newInstance() can also be called directly when the dependencies are already at hand. The factory
 * keeps no built service, so every get() yields a new TrailerService.
 */
package com.sysalin.tv.data.trailer;

import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.data.remote.api.TmdbApi;
import com.sysalin.tv.data.remote.api.TrailerApi;

import dagger.internal.Provider;

// com.sysalin.tv.data.trailer.TrailerService_Factory
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class TrailerService_Factory implements Provider<TrailerService> {
    // Providers are held instead of their values, so dependencies are resolved on each get()
    // rather than when the factory is built. Whether a provider returns a shared instance depends
    // on how it is scoped.
    private final Provider<TrailerApi> trailerApiProvider;
    private final Provider<TmdbApi> tmdbApiProvider;
    private final Provider<InAppYouTubeExtractor> inAppYouTubeExtractorProvider;
    private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;
    private final Provider<TmdbService> tmdbServiceProvider;
    private final Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider;

    private TrailerService_Factory(Provider<TrailerApi> trailerApiProvider,
            Provider<TmdbApi> tmdbApiProvider,
            Provider<InAppYouTubeExtractor> inAppYouTubeExtractorProvider,
            Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
            Provider<TmdbService> tmdbServiceProvider,
            Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider) {
        this.trailerApiProvider = trailerApiProvider;
        this.tmdbApiProvider = tmdbApiProvider;
        this.inAppYouTubeExtractorProvider = inAppYouTubeExtractorProvider;
        this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
        this.tmdbServiceProvider = tmdbServiceProvider;
        this.trailerSettingsDataStoreProvider = trailerSettingsDataStoreProvider;
    }

    @Override
    public TrailerService get() {
        // Each get() call pulls all six dependencies again and builds one TrailerService; if any
        // provider throws, no service is built.
        return newInstance(trailerApiProvider.get(), tmdbApiProvider.get(),
                inAppYouTubeExtractorProvider.get(), tmdbSettingsDataStoreProvider.get(),
                tmdbServiceProvider.get(), trailerSettingsDataStoreProvider.get());
    }

    public static TrailerService_Factory create(Provider<TrailerApi> trailerApiProvider,
            Provider<TmdbApi> tmdbApiProvider,
            Provider<InAppYouTubeExtractor> inAppYouTubeExtractorProvider,
            Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
            Provider<TmdbService> tmdbServiceProvider,
            Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider) {
        return new TrailerService_Factory(trailerApiProvider, tmdbApiProvider,
                inAppYouTubeExtractorProvider, tmdbSettingsDataStoreProvider, tmdbServiceProvider,
                trailerSettingsDataStoreProvider);
    }

    // Takes the six dependencies already resolved and forwards them unchanged to the
    // TrailerService constructor, with no null checks of its own.
    public static TrailerService newInstance(TrailerApi trailerApi, TmdbApi tmdbApi,
            InAppYouTubeExtractor inAppYouTubeExtractor,
            TmdbSettingsDataStore tmdbSettingsDataStore, TmdbService tmdbService,
            TrailerSettingsDataStore trailerSettingsDataStore) {
        return new TrailerService(trailerApi, tmdbApi, inAppYouTubeExtractor, tmdbSettingsDataStore,
                tmdbService, trailerSettingsDataStore);
    }
}
