/*
 * Builds PlaybackAvailabilityViewModel instances for Dagger from six providers covering addons,
 * plugin storage, metadata, media servers, server streams and the IPTV session store. create() is
 * the only entry point for a factory because the constructor is private. get() resolves every
 * provider at call time and passes the objects to newInstance(), which runs the view model's
 * constructor. Each get() therefore yields a new view model, and this factory keeps none of them.
 */
package com.sysalin.tv.ui.components;

import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.data.local.PluginDataStore;
import com.sysalin.tv.data.mediaserver.ServerRepository;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

// com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_Factory
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class PlaybackAvailabilityViewModel_Factory implements
        Provider<PlaybackAvailabilityViewModel> {
    // Provider fields put off resolution until get(), so a factory can exist before the
    // repositories and stores it depends on have been built.
    private final Provider<AddonRepository> addonRepositoryProvider;
    private final Provider<PluginDataStore> pluginDataStoreProvider;
    private final Provider<MetaRepository> metaRepositoryProvider;
    private final Provider<ServerRepository> serverRepositoryProvider;
    private final Provider<ServerStreams> serverStreamsProvider;
    private final Provider<IptvSessionStore> iptvSessionStoreProvider;

    private PlaybackAvailabilityViewModel_Factory(Provider<AddonRepository> addonRepositoryProvider,
            Provider<PluginDataStore> pluginDataStoreProvider,
            Provider<MetaRepository> metaRepositoryProvider,
            Provider<ServerRepository> serverRepositoryProvider,
            Provider<ServerStreams> serverStreamsProvider,
            Provider<IptvSessionStore> iptvSessionStoreProvider) {
        this.addonRepositoryProvider = addonRepositoryProvider;
        this.pluginDataStoreProvider = pluginDataStoreProvider;
        this.metaRepositoryProvider = metaRepositoryProvider;
        this.serverRepositoryProvider = serverRepositoryProvider;
        this.serverStreamsProvider = serverStreamsProvider;
        this.iptvSessionStoreProvider = iptvSessionStoreProvider;
    }

    @Override
    public PlaybackAvailabilityViewModel get() {
        // Arguments are taken in constructor order: addon repository, plugin data store, meta
        // repository, server repository, server streams, IPTV session store.
        return newInstance(addonRepositoryProvider.get(), pluginDataStoreProvider.get(),
                metaRepositoryProvider.get(), serverRepositoryProvider.get(),
                serverStreamsProvider.get(), iptvSessionStoreProvider.get());
    }

    public static PlaybackAvailabilityViewModel_Factory create(
            Provider<AddonRepository> addonRepositoryProvider,
            Provider<PluginDataStore> pluginDataStoreProvider,
            Provider<MetaRepository> metaRepositoryProvider,
            Provider<ServerRepository> serverRepositoryProvider,
            Provider<ServerStreams> serverStreamsProvider,
            Provider<IptvSessionStore> iptvSessionStoreProvider) {
        // Returns a new factory on every call, unlike the single shared factories used for types
        // without dependencies.
        return new PlaybackAvailabilityViewModel_Factory(addonRepositoryProvider, pluginDataStoreProvider, metaRepositoryProvider, serverRepositoryProvider, serverStreamsProvider, iptvSessionStoreProvider);
    }

    // Forwards the already resolved objects to the constructor as they are. It performs no null
    // checks, unlike the module-backed provide methods.
    public static PlaybackAvailabilityViewModel newInstance(
            AddonRepository addonRepository, PluginDataStore pluginDataStore,
            MetaRepository metaRepository, ServerRepository serverRepository,
            ServerStreams serverStreams, IptvSessionStore iptvSessionStore) {
        return new PlaybackAvailabilityViewModel(addonRepository, pluginDataStore, metaRepository, serverRepository, serverStreams, iptvSessionStore);
    }
}
