/*
 * Constructs StreamScreenViewModel from twenty-six dependency providers. These cover stream,
 * addon, plugin and meta lookup, player and badge settings, link and binge caches, debrid and
 * torrent handling, subtitles, playback tracking, server streams, party, profile and saved screen
 * state. create() wraps the providers in a factory without calling any of them. Each get() then
 * pulls one value from every provider in a fixed order and passes them to newInstance, which
 * forwards them positionally to the view model constructor. That single order is shared by the
 * fields, the constructor, create, get and newInstance.
 */
package com.sysalin.tv.ui.screens.stream;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.debrid.DebridStreamPresentation;
import com.sysalin.tv.core.debrid.DirectDebridResolver;
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer;
import com.sysalin.tv.core.party.PartyRepository;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.player.SubtitleFileCache;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.streams.StreamBadgePresentation;
import com.sysalin.tv.core.streams.YouTubeStreamResolver;
import com.sysalin.tv.core.torrent.TorrentService;
import com.sysalin.tv.core.torrent.TorrentSettings;
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator;
import com.sysalin.tv.data.local.BingeGroupCacheDataStore;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.StreamLinkCacheDataStore;
import com.sysalin.tv.data.mediaserver.ServerPlayback;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.StreamRepository;
import com.sysalin.tv.domain.repository.SubtitleRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "deprecation"
})
public final class StreamScreenViewModel_Factory implements Provider<StreamScreenViewModel> {
  // Context is supplied through a provider like every other dependency, so it is read only when
  // get() runs.
  private final Provider<Context> contextProvider;

  // The stream, addon, plugin and meta sources come right after Context. get() reads all providers
  // in exactly this declaration order.
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  // The stores for player settings, stream links, badge settings and binge groups are each a
  // separate provider. The view model receives whatever instance each provider yields at get()
  // time.
  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<StreamLinkCacheDataStore> streamLinkCacheDataStoreProvider;

  private final Provider<StreamBadgePresentation> streamBadgePresentationProvider;

  private final Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider;

  private final Provider<BingeGroupCacheDataStore> bingeGroupCacheDataStoreProvider;

  // TorrentSettings sits here, while TorrentService comes much later. They are separate providers,
  // read at different positions in get().
  private final Provider<TorrentSettings> torrentSettingsProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider;

  // The three debrid collaborators (resolver, preparer and presentation) are adjacent in every
  // list. Keep them adjacent and in the same order when editing.
  private final Provider<DirectDebridResolver> directDebridResolverProvider;

  private final Provider<DirectDebridStreamPreparer> directDebridStreamPreparerProvider;

  private final Provider<DebridStreamPresentation> debridStreamPresentationProvider;

  // The YouTube resolver, external playback tracker and both subtitle sources follow the debrid
  // group. get() reads them in that order, before the torrent service.
  private final Provider<YouTubeStreamResolver> youTubeStreamResolverProvider;

  private final Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider;

  private final Provider<SubtitleRepository> subtitleRepositoryProvider;

  private final Provider<SubtitleFileCache> subtitleFileCacheProvider;

  private final Provider<TorrentService> torrentServiceProvider;

  // ServerStreams and ServerPlayback are separate providers, read one after the other in get().
  private final Provider<ServerStreams> serverStreamsProvider;

  private final Provider<ServerPlayback> serverPlaybackProvider;

  private final Provider<PartyRepository> partyProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  // SavedStateHandle is the last argument in every list. Like the rest, it is fetched once per
  // get() call, so each view model gets the value its provider returns at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // This constructor is private, so create() is the only way in. It stores all twenty-six
  // providers and calls none of them, so building the factory does no dependency work.
  private StreamScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<StreamLinkCacheDataStore> streamLinkCacheDataStoreProvider,
      Provider<StreamBadgePresentation> streamBadgePresentationProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<BingeGroupCacheDataStore> bingeGroupCacheDataStoreProvider,
      Provider<TorrentSettings> torrentSettingsProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider,
      Provider<DirectDebridResolver> directDebridResolverProvider,
      Provider<DirectDebridStreamPreparer> directDebridStreamPreparerProvider,
      Provider<DebridStreamPresentation> debridStreamPresentationProvider,
      Provider<YouTubeStreamResolver> youTubeStreamResolverProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<SubtitleRepository> subtitleRepositoryProvider,
      Provider<SubtitleFileCache> subtitleFileCacheProvider,
      Provider<TorrentService> torrentServiceProvider, Provider<ServerStreams> serverStreamsProvider,
      Provider<ServerPlayback> serverPlaybackProvider, Provider<PartyRepository> partyProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // These are plain field assignments in parameter order. Leaving one out would leave a final
    // field unassigned, which the compiler rejects.
    this.contextProvider = contextProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.streamLinkCacheDataStoreProvider = streamLinkCacheDataStoreProvider;
    this.streamBadgePresentationProvider = streamBadgePresentationProvider;
    this.streamBadgeSettingsDataStoreProvider = streamBadgeSettingsDataStoreProvider;
    this.bingeGroupCacheDataStoreProvider = bingeGroupCacheDataStoreProvider;
    this.torrentSettingsProvider = torrentSettingsProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.trackingScrobbleCoordinatorProvider = trackingScrobbleCoordinatorProvider;
    this.directDebridResolverProvider = directDebridResolverProvider;
    this.directDebridStreamPreparerProvider = directDebridStreamPreparerProvider;
    this.debridStreamPresentationProvider = debridStreamPresentationProvider;
    this.youTubeStreamResolverProvider = youTubeStreamResolverProvider;
    this.externalPlaybackTrackerProvider = externalPlaybackTrackerProvider;
    this.subtitleRepositoryProvider = subtitleRepositoryProvider;
    this.subtitleFileCacheProvider = subtitleFileCacheProvider;
    this.torrentServiceProvider = torrentServiceProvider;
    this.serverStreamsProvider = serverStreamsProvider;
    this.serverPlaybackProvider = serverPlaybackProvider;
    this.partyProvider = partyProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StreamScreenViewModel get() {
    // Calls all twenty-six providers in field order, once each per call, then delegates to
    // newInstance. Java evaluates arguments left to right, so if one provider throws, the later
    // providers are not called and no view model is built.
    return newInstance(contextProvider.get(), streamRepositoryProvider.get(), addonRepositoryProvider.get(), pluginManagerProvider.get(), metaRepositoryProvider.get(), playerSettingsDataStoreProvider.get(), streamLinkCacheDataStoreProvider.get(), streamBadgePresentationProvider.get(), streamBadgeSettingsDataStoreProvider.get(), bingeGroupCacheDataStoreProvider.get(), torrentSettingsProvider.get(), watchProgressRepositoryProvider.get(), trackingScrobbleCoordinatorProvider.get(), directDebridResolverProvider.get(), directDebridStreamPreparerProvider.get(), debridStreamPresentationProvider.get(), youTubeStreamResolverProvider.get(), externalPlaybackTrackerProvider.get(), subtitleRepositoryProvider.get(), subtitleFileCacheProvider.get(), torrentServiceProvider.get(), serverStreamsProvider.get(), serverPlaybackProvider.get(), partyProvider.get(), profileManagerProvider.get(), savedStateHandleProvider.get());
  }

  // A static entry point that wraps the given providers in a new factory on each call. Two calls
  // return two distinct factories, even with identical providers.
  public static StreamScreenViewModel_Factory create(Provider<Context> contextProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<StreamLinkCacheDataStore> streamLinkCacheDataStoreProvider,
      Provider<StreamBadgePresentation> streamBadgePresentationProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<BingeGroupCacheDataStore> bingeGroupCacheDataStoreProvider,
      Provider<TorrentSettings> torrentSettingsProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider,
      Provider<DirectDebridResolver> directDebridResolverProvider,
      Provider<DirectDebridStreamPreparer> directDebridStreamPreparerProvider,
      Provider<DebridStreamPresentation> debridStreamPresentationProvider,
      Provider<YouTubeStreamResolver> youTubeStreamResolverProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<SubtitleRepository> subtitleRepositoryProvider,
      Provider<SubtitleFileCache> subtitleFileCacheProvider,
      Provider<TorrentService> torrentServiceProvider, Provider<ServerStreams> serverStreamsProvider,
      Provider<ServerPlayback> serverPlaybackProvider, Provider<PartyRepository> partyProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StreamScreenViewModel_Factory(contextProvider, streamRepositoryProvider, addonRepositoryProvider, pluginManagerProvider, metaRepositoryProvider, playerSettingsDataStoreProvider, streamLinkCacheDataStoreProvider, streamBadgePresentationProvider, streamBadgeSettingsDataStoreProvider, bingeGroupCacheDataStoreProvider, torrentSettingsProvider, watchProgressRepositoryProvider, trackingScrobbleCoordinatorProvider, directDebridResolverProvider, directDebridStreamPreparerProvider, debridStreamPresentationProvider, youTubeStreamResolverProvider, externalPlaybackTrackerProvider, subtitleRepositoryProvider, subtitleFileCacheProvider, torrentServiceProvider, serverStreamsProvider, serverPlaybackProvider, partyProvider, profileManagerProvider, savedStateHandleProvider);
  }

  // Builds the view model straight from already resolved objects, bypassing the providers. This
  // lets code that already holds every dependency construct it without a factory. Parameter order
  // matches get() above and the constructor call below.
  public static StreamScreenViewModel newInstance(Context context,
      StreamRepository streamRepository, AddonRepository addonRepository,
      PluginManager pluginManager, MetaRepository metaRepository,
      PlayerSettingsDataStore playerSettingsDataStore,
      StreamLinkCacheDataStore streamLinkCacheDataStore,
      StreamBadgePresentation streamBadgePresentation,
      StreamBadgeSettingsDataStore streamBadgeSettingsDataStore,
      BingeGroupCacheDataStore bingeGroupCacheDataStore, TorrentSettings torrentSettings,
      WatchProgressRepository watchProgressRepository,
      TrackingScrobbleCoordinator trackingScrobbleCoordinator,
      DirectDebridResolver directDebridResolver,
      DirectDebridStreamPreparer directDebridStreamPreparer,
      DebridStreamPresentation debridStreamPresentation,
      YouTubeStreamResolver youTubeStreamResolver,
      ExternalPlaybackTracker externalPlaybackTracker, SubtitleRepository subtitleRepository,
      SubtitleFileCache subtitleFileCache, TorrentService torrentService,
      ServerStreams serverStreams, ServerPlayback serverPlayback, PartyRepository party,
      ProfileManager profileManager, SavedStateHandle savedStateHandle) {
    // Forwards all twenty-six arguments unchanged and in order. Adding a dependency means adding a
    // field, a constructor parameter and assignment, a create parameter, a get() provider call and
    // a parameter here, all at the same position.
    return new StreamScreenViewModel(context, streamRepository, addonRepository, pluginManager, metaRepository, playerSettingsDataStore, streamLinkCacheDataStore, streamBadgePresentation, streamBadgeSettingsDataStore, bingeGroupCacheDataStore, torrentSettings, watchProgressRepository, trackingScrobbleCoordinator, directDebridResolver, directDebridStreamPreparer, debridStreamPresentation, youTubeStreamResolver, externalPlaybackTracker, subtitleRepository, subtitleFileCache, torrentService, serverStreams, serverPlayback, party, profileManager, savedStateHandle);
  }
}
