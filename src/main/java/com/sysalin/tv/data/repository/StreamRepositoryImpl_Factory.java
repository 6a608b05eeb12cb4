/*
 * Builds StreamRepositoryImpl objects, which take the largest set of inputs among these factories:
 * an Android Context, the addon API and repository, plugin and profile managers, debrid settings,
 * presentation and local availability services, the TMDB service and server streams. create()
 * stores ten providers without reading them. get() reads all ten on each call and passes the
 * values to newInstance, which calls the constructor directly. Since resolution waits until get(),
 * none of these services is touched when the factory is wired, and each call yields a new
 * repository.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.core.debrid.DebridStreamPresentation;
import com.sysalin.tv.core.debrid.LocalDebridAvailabilityService;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.data.remote.api.AddonApi;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class StreamRepositoryImpl_Factory implements Provider<StreamRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AddonApi> apiProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<DebridStreamPresentation> debridStreamPresentationProvider;

  private final Provider<LocalDebridAvailabilityService> localDebridAvailabilityServiceProvider;

  private final Provider<ServerStreams> serverStreamsProvider;

  /**
   * The constructor is private, so instances come only from create(). The argument order here, in
   * create() and in newInstance is the same, so any change to StreamRepositoryImpl's constructor
   * has to be mirrored in all three places and in get().
   */
  private StreamRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider, Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<DebridStreamPresentation> debridStreamPresentationProvider,
      Provider<LocalDebridAvailabilityService> localDebridAvailabilityServiceProvider,
      Provider<ServerStreams> serverStreamsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.debridSettingsDataStoreProvider = debridSettingsDataStoreProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.debridStreamPresentationProvider = debridStreamPresentationProvider;
    this.localDebridAvailabilityServiceProvider = localDebridAvailabilityServiceProvider;
    this.serverStreamsProvider = serverStreamsProvider;
  }

  @Override
  public StreamRepositoryImpl get() {
    // Providers are read left to right, context first and serverStreams last. Their values go
    // straight into newInstance, so a new StreamRepositoryImpl is built on every call with
    // whatever each provider returns at that moment.
    return newInstance(contextProvider.get(), apiProvider.get(), addonRepositoryProvider.get(), pluginManagerProvider.get(), profileManagerProvider.get(), debridSettingsDataStoreProvider.get(), tmdbServiceProvider.get(), debridStreamPresentationProvider.get(), localDebridAvailabilityServiceProvider.get(), serverStreamsProvider.get());
  }

  public static StreamRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AddonApi> apiProvider, Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<DebridStreamPresentation> debridStreamPresentationProvider,
      Provider<LocalDebridAvailabilityService> localDebridAvailabilityServiceProvider,
      Provider<ServerStreams> serverStreamsProvider) {
    return new StreamRepositoryImpl_Factory(contextProvider, apiProvider, addonRepositoryProvider, pluginManagerProvider, profileManagerProvider, debridSettingsDataStoreProvider, tmdbServiceProvider, debridStreamPresentationProvider, localDebridAvailabilityServiceProvider, serverStreamsProvider);
  }

  /**
   * newInstance takes ready objects and skips the providers, so a caller holding all ten services
   * can build the repository without a provider graph. It must keep the same parameter order as
   * the StreamRepositoryImpl constructor it calls.
   */
  public static StreamRepositoryImpl newInstance(Context context, AddonApi api,
      AddonRepository addonRepository, PluginManager pluginManager,
      ProfileManager profileManager, DebridSettingsDataStore debridSettingsDataStore,
      TmdbService tmdbService, DebridStreamPresentation debridStreamPresentation,
      LocalDebridAvailabilityService localDebridAvailabilityService, ServerStreams serverStreams) {
    return new StreamRepositoryImpl(context, api, addonRepository, pluginManager, profileManager, debridSettingsDataStore, tmdbService, debridStreamPresentation, localDebridAvailabilityService, serverStreams);
  }
}
