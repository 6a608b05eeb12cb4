/*
 * Builds PlayerViewModel instances for Dagger from 54 dependencies. create() stores one provider
 * per dependency in a final field through the private constructor. get() then calls every provider
 * once, in declaration order, and passes the results to newInstance(), which calls the
 * PlayerViewModel constructor with the same 54 values in the same order. Nothing is resolved until
 * get() runs, and each get() resolves everything again, so whether two view models share an
 * instance depends only on the providers given to create(). The 54 types are all distinct, so
 * swapping two arguments anywhere fails compilation instead of silently mixing values.
 */
package com.sysalin.tv.ui.screens.player;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore;
import com.sysalin.tv.core.cloud.CloudLibraryRepository;
import com.sysalin.tv.core.debrid.DirectDebridResolver;
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.party.PartyRepository;
import com.sysalin.tv.core.player.EpisodeShufflePlayback;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.player.SubtitleFileCache;
import com.sysalin.tv.core.player.TrailerPlayerPool;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.recommendations.TvRecommendationManager;
import com.sysalin.tv.core.streams.StreamBadgePresentation;
import com.sysalin.tv.core.streams.YouTubeStreamResolver;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.torrent.TorrentService;
import com.sysalin.tv.core.torrent.TorrentSettings;
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator;
import com.sysalin.tv.data.local.AudioDelayRouteDataStore;
import com.sysalin.tv.data.local.BingeGroupCacheDataStore;
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.StreamLinkCacheDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.TrackPreferenceDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.mediaserver.ServerPlayback;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.repository.ParentalGuideRepository;
import com.sysalin.tv.data.repository.PlaybackIssueReportRepository;
import com.sysalin.tv.data.repository.SkipIntroRepository;
import com.sysalin.tv.data.repository.TraktEpisodeMappingService;
import com.sysalin.tv.data.repository.TraktRelatedService;
import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklRelatedService;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.StreamRepository;
import com.sysalin.tv.domain.repository.SubtitleRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

public final class PlayerViewModel_Factory implements Provider<PlayerViewModel> {
  /**
   * Argument 1 of 54, so get() resolves this provider before any other; if it throws, no later
   * provider is called.
   */
  private final Provider<Context> contextProvider;

  /**
   * Argument 2; final and assigned only in the private constructor, so the provider cannot be
   * replaced after create().
   */
  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  /**
   * Argument 3; asked again on every get(), so this factory keeps no MetaRepository of its own
   * between view models.
   */
  private final Provider<MetaRepository> metaRepositoryProvider;

  /**
   * Argument 4, passed between metaRepository and addonRepository in the constructor, create(),
   * get() and newInstance().
   */
  private final Provider<StreamRepository> streamRepositoryProvider;

  /**
   * Argument 5; whatever this provider returns goes straight into newInstance() with no check
   * here.
   */
  private final Provider<AddonRepository> addonRepositoryProvider;

  /**
   * Argument 6, resolved after the five providers above it and before the subtitle repository.
   */
  private final Provider<PluginManager> pluginManagerProvider;

  /**
   * Argument 7; separate from subtitleFileCacheProvider at argument 47, so the two are resolved
   * independently and far apart.
   */
  private final Provider<SubtitleRepository> subtitleRepositoryProvider;

  /**
   * Argument 8; its slot in newInstance() sits after subtitleRepository and before
   * trackingScrobbleCoordinator.
   */
  private final Provider<ParentalGuideRepository> parentalGuideRepositoryProvider;

  /**
   * Argument 9; the other tracking-related providers are at 10, at 33 to 35 for the Trakt group
   * and at 36 and 37 for Simkl.
   */
  private final Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider;

  /**
   * Argument 10; the one Trakt-named provider that sits apart from the Trakt group at 33 to 35.
   */
  private final Provider<TraktEpisodeMappingService> traktEpisodeMappingServiceProvider;

  /**
   * Argument 11, resolved just before the run of settings and preference providers that starts at
   * argument 12.
   */
  private final Provider<SkipIntroRepository> skipIntroRepositoryProvider;

  /**
   * Argument 12; the run it starts ends with audioDelayRouteDataStoreProvider at argument 22.
   */
  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  /**
   * Argument 13; has its own provider, separate from playerSettingsDataStoreProvider at argument
   * 12, so both values are resolved on each get().
   */
  private final Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider;

  /**
   * Argument 14; read on each get(), so every new PlayerViewModel receives whatever this provider
   * returns at that moment.
   */
  private final Provider<StreamLinkCacheDataStore> streamLinkCacheDataStoreProvider;

  /**
   * Argument 15; a different provider from streamBadgePresentationProvider at argument 44, which
   * get() resolves much later.
   */
  private final Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider;

  /**
   * Argument 16; must stay between the stream badge settings and layout preference providers in
   * every argument list of this class.
   */
  private final Provider<BingeGroupCacheDataStore> bingeGroupCacheDataStoreProvider;

  /**
   * Argument 17, the last provider resolved before episodeShufflePlaybackProvider at 18.
   */
  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  /**
   * Argument 18; adding or removing a dependency here means editing the field, the constructor,
   * create(), get() and newInstance() together.
   */
  private final Provider<EpisodeShufflePlayback> episodeShufflePlaybackProvider;

  /**
   * Argument 19, resolved just before watchedSeriesStateHolderProvider at 20.
   */
  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  /**
   * Argument 20; like every field here, its value is fetched per get() and not cached by this
   * factory.
   */
  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  /**
   * Argument 21; a separate provider from audioDelayRouteDataStoreProvider at 22, so each is
   * resolved on its own.
   */
  private final Provider<TrackPreferenceDataStore> trackPreferenceDataStoreProvider;

  /**
   * Argument 22; last of the run that began with playerSettingsDataStoreProvider at argument 12.
   */
  private final Provider<AudioDelayRouteDataStore> audioDelayRouteDataStoreProvider;

  /**
   * Argument 23; torrentSettingsProvider at 24 is separate, so the service and its settings are
   * resolved independently.
   */
  private final Provider<TorrentService> torrentServiceProvider;

  /**
   * Argument 24, resolved immediately after torrentServiceProvider in get().
   */
  private final Provider<TorrentSettings> torrentSettingsProvider;

  /**
   * Argument 25; first of the three Tmdb-named providers at 25, 26 and 27.
   */
  private final Provider<TmdbService> tmdbServiceProvider;

  /**
   * Argument 26; its type differs from TmdbService, so exchanging the two slots is a compile error
   * rather than a silent mix-up.
   */
  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  /**
   * Argument 27, closing the Tmdb group before the MDBList pair at 28 and 29.
   */
  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  /**
   * Argument 28; its settings store comes from the very next provider,
   * mdbListSettingsDataStoreProvider.
   */
  private final Provider<MDBListRepository> mdbListRepositoryProvider;

  /**
   * Argument 29, the last of the MDBList pair.
   */
  private final Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider;

  /**
   * Argument 30; any sharing of the pool across view models comes from this provider, since get()
   * just calls it.
   */
  private final Provider<TrailerPlayerPool> trailerPlayerPoolProvider;

  /**
   * Argument 31, between the trailer pool and trailer settings providers.
   */
  private final Provider<TrailerService> trailerServiceProvider;

  /**
   * Argument 32; last trailer-named provider before the Trakt group at 33 to 35.
   */
  private final Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider;

  /**
   * Argument 33; first of three consecutive Trakt-named providers.
   */
  private final Provider<TraktRelatedService> traktRelatedServiceProvider;

  /**
   * Argument 34, the middle of the Trakt group.
   */
  private final Provider<TraktAuthDataStore> traktAuthDataStoreProvider;

  /**
   * Argument 35; ends the Trakt group, which the two Simkl providers at 36 and 37 follow.
   */
  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  /**
   * Argument 36; the first of the Simkl pair.
   */
  private final Provider<SimklRelatedService> simklRelatedServiceProvider;

  /**
   * Argument 37; the last of the tracking-service providers that get() resolves.
   */
  private final Provider<SimklAuthRepository> simklAuthRepositoryProvider;

  /**
   * Argument 38; directDebridStreamPreparerProvider at 40 is a separate provider, with
   * youTubeStreamResolverProvider between the two.
   */
  private final Provider<DirectDebridResolver> directDebridResolverProvider;

  /**
   * Argument 39, resolved between the two DirectDebrid providers.
   */
  private final Provider<YouTubeStreamResolver> youTubeStreamResolverProvider;

  /**
   * Argument 40; comes after its resolver counterpart at 38 in every argument list.
   */
  private final Provider<DirectDebridStreamPreparer> directDebridStreamPreparerProvider;

  /**
   * Argument 41; first of three cloud library providers at 41 to 43.
   */
  private final Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider;

  /**
   * Argument 42; Provider is invariant in its type argument, so only a
   * Provider<CloudLibraryPlaybackProgressStore> fits this slot.
   */
  private final Provider<CloudLibraryPlaybackProgressStore> cloudPlaybackProgressStoreProvider;

  /**
   * Argument 43; last of the cloud library group.
   */
  private final Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider;

  /**
   * Argument 44; resolved long after streamBadgeSettingsDataStoreProvider at 15, though both
   * relate to stream badges.
   */
  private final Provider<StreamBadgePresentation> streamBadgePresentationProvider;

  /**
   * Argument 45, resolved after the stream badge presentation provider.
   */
  private final Provider<PlaybackIssueReportRepository> playbackIssueReportRepositoryProvider;

  /**
   * Argument 46; its value, like the others, is obtained only when get() runs.
   */
  private final Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider;

  /**
   * Argument 47; separate from subtitleRepositoryProvider at argument 7.
   */
  private final Provider<SubtitleFileCache> subtitleFileCacheProvider;

  /**
   * Argument 48, resolved just before the two server providers.
   */
  private final Provider<TvRecommendationManager> tvRecommendationManagerProvider;

  /**
   * Argument 49; serverStreamsProvider at 50 is resolved right after it.
   */
  private final Provider<ServerPlayback> serverPlaybackProvider;

  /**
   * Argument 50, the second of the server pair.
   */
  private final Provider<ServerStreams> serverStreamsProvider;

  /**
   * Argument 51, resolved after both server providers.
   */
  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  /**
   * Argument 52; PartyViewModel_Factory also takes a Provider<PartyRepository>, and whether the
   * two view models share one repository depends on the providers handed to each factory.
   */
  private final Provider<PartyRepository> partyRepositoryProvider;

  /**
   * Argument 53, the last provider resolved before the saved state handle.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Argument 54 and last in get(), so it is called only if all 53 earlier provider calls returned
   * normally.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so create() is the way to build this factory; it stores the 54 providers and calls
   * none of them, so building the factory resolves no dependency.
   */
  private PlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<SubtitleRepository> subtitleRepositoryProvider,
      Provider<ParentalGuideRepository> parentalGuideRepositoryProvider,
      Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider,
      Provider<TraktEpisodeMappingService> traktEpisodeMappingServiceProvider,
      Provider<SkipIntroRepository> skipIntroRepositoryProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider,
      Provider<StreamLinkCacheDataStore> streamLinkCacheDataStoreProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<BingeGroupCacheDataStore> bingeGroupCacheDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<EpisodeShufflePlayback> episodeShufflePlaybackProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<TrackPreferenceDataStore> trackPreferenceDataStoreProvider,
      Provider<AudioDelayRouteDataStore> audioDelayRouteDataStoreProvider,
      Provider<TorrentService> torrentServiceProvider,
      Provider<TorrentSettings> torrentSettingsProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<TrailerPlayerPool> trailerPlayerPoolProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<TraktRelatedService> traktRelatedServiceProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<SimklRelatedService> simklRelatedServiceProvider,
      Provider<SimklAuthRepository> simklAuthRepositoryProvider,
      Provider<DirectDebridResolver> directDebridResolverProvider,
      Provider<YouTubeStreamResolver> youTubeStreamResolverProvider,
      Provider<DirectDebridStreamPreparer> directDebridStreamPreparerProvider,
      Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider,
      Provider<CloudLibraryPlaybackProgressStore> cloudPlaybackProgressStoreProvider,
      Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider,
      Provider<StreamBadgePresentation> streamBadgePresentationProvider,
      Provider<PlaybackIssueReportRepository> playbackIssueReportRepositoryProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<SubtitleFileCache> subtitleFileCacheProvider,
      Provider<TvRecommendationManager> tvRecommendationManagerProvider,
      Provider<ServerPlayback> serverPlaybackProvider,
      Provider<ServerStreams> serverStreamsProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<PartyRepository> partyRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Each assignment copies one parameter into the field of the same name; all 54 final fields
    // must be assigned here or the class fails to compile.
    this.contextProvider = contextProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.subtitleRepositoryProvider = subtitleRepositoryProvider;
    this.parentalGuideRepositoryProvider = parentalGuideRepositoryProvider;
    this.trackingScrobbleCoordinatorProvider = trackingScrobbleCoordinatorProvider;
    this.traktEpisodeMappingServiceProvider = traktEpisodeMappingServiceProvider;
    this.skipIntroRepositoryProvider = skipIntroRepositoryProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.deviceLocalPlayerPreferencesProvider = deviceLocalPlayerPreferencesProvider;
    this.streamLinkCacheDataStoreProvider = streamLinkCacheDataStoreProvider;
    this.streamBadgeSettingsDataStoreProvider = streamBadgeSettingsDataStoreProvider;
    this.bingeGroupCacheDataStoreProvider = bingeGroupCacheDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.episodeShufflePlaybackProvider = episodeShufflePlaybackProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.trackPreferenceDataStoreProvider = trackPreferenceDataStoreProvider;
    this.audioDelayRouteDataStoreProvider = audioDelayRouteDataStoreProvider;
    this.torrentServiceProvider = torrentServiceProvider;
    this.torrentSettingsProvider = torrentSettingsProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.mdbListRepositoryProvider = mdbListRepositoryProvider;
    this.mdbListSettingsDataStoreProvider = mdbListSettingsDataStoreProvider;
    this.trailerPlayerPoolProvider = trailerPlayerPoolProvider;
    this.trailerServiceProvider = trailerServiceProvider;
    this.trailerSettingsDataStoreProvider = trailerSettingsDataStoreProvider;
    this.traktRelatedServiceProvider = traktRelatedServiceProvider;
    this.traktAuthDataStoreProvider = traktAuthDataStoreProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.simklRelatedServiceProvider = simklRelatedServiceProvider;
    this.simklAuthRepositoryProvider = simklAuthRepositoryProvider;
    this.directDebridResolverProvider = directDebridResolverProvider;
    this.youTubeStreamResolverProvider = youTubeStreamResolverProvider;
    this.directDebridStreamPreparerProvider = directDebridStreamPreparerProvider;
    this.cloudLibraryRepositoryProvider = cloudLibraryRepositoryProvider;
    this.cloudPlaybackProgressStoreProvider = cloudPlaybackProgressStoreProvider;
    this.cloudPlaybackSessionStoreProvider = cloudPlaybackSessionStoreProvider;
    this.streamBadgePresentationProvider = streamBadgePresentationProvider;
    this.playbackIssueReportRepositoryProvider = playbackIssueReportRepositoryProvider;
    this.externalPlaybackTrackerProvider = externalPlaybackTrackerProvider;
    this.subtitleFileCacheProvider = subtitleFileCacheProvider;
    this.tvRecommendationManagerProvider = tvRecommendationManagerProvider;
    this.serverPlaybackProvider = serverPlaybackProvider;
    this.serverStreamsProvider = serverStreamsProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.partyRepositoryProvider = partyRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    // Last of the 54 assignments; a new dependency needs a field, a parameter here and in
    // create(), and an argument in get(), create() and newInstance().
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Builds a new PlayerViewModel on every call: each provider is asked once and the results go to
   * newInstance(), so two calls yield two distinct view models.
   */
  @Override
  public PlayerViewModel get() {
    // Arguments are evaluated left to right, so providers run in field order from contextProvider
    // to savedStateHandleProvider; if one throws, later providers are skipped and no view model is
    // built.
    return newInstance(contextProvider.get(), watchProgressRepositoryProvider.get(), metaRepositoryProvider.get(), streamRepositoryProvider.get(), addonRepositoryProvider.get(), pluginManagerProvider.get(), subtitleRepositoryProvider.get(), parentalGuideRepositoryProvider.get(), trackingScrobbleCoordinatorProvider.get(), traktEpisodeMappingServiceProvider.get(), skipIntroRepositoryProvider.get(), playerSettingsDataStoreProvider.get(), deviceLocalPlayerPreferencesProvider.get(), streamLinkCacheDataStoreProvider.get(), streamBadgeSettingsDataStoreProvider.get(), bingeGroupCacheDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), episodeShufflePlaybackProvider.get(), watchedItemsPreferencesProvider.get(), watchedSeriesStateHolderProvider.get(), trackPreferenceDataStoreProvider.get(), audioDelayRouteDataStoreProvider.get(), torrentServiceProvider.get(), torrentSettingsProvider.get(), tmdbServiceProvider.get(), tmdbMetadataServiceProvider.get(), tmdbSettingsDataStoreProvider.get(), mdbListRepositoryProvider.get(), mdbListSettingsDataStoreProvider.get(), trailerPlayerPoolProvider.get(), trailerServiceProvider.get(), trailerSettingsDataStoreProvider.get(), traktRelatedServiceProvider.get(), traktAuthDataStoreProvider.get(), traktSettingsDataStoreProvider.get(), simklRelatedServiceProvider.get(), simklAuthRepositoryProvider.get(), directDebridResolverProvider.get(), youTubeStreamResolverProvider.get(), directDebridStreamPreparerProvider.get(), cloudLibraryRepositoryProvider.get(), cloudPlaybackProgressStoreProvider.get(), cloudPlaybackSessionStoreProvider.get(), streamBadgePresentationProvider.get(), playbackIssueReportRepositoryProvider.get(), externalPlaybackTrackerProvider.get(), subtitleFileCacheProvider.get(), tvRecommendationManagerProvider.get(), serverPlaybackProvider.get(), serverStreamsProvider.get(), xtreamRepositoryProvider.get(), partyRepositoryProvider.get(), profileManagerProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point that wraps the 54 providers in a new factory without calling any of them,
   * so each provider's get() waits until this factory's get().
   */
  public static PlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<SubtitleRepository> subtitleRepositoryProvider,
      Provider<ParentalGuideRepository> parentalGuideRepositoryProvider,
      Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider,
      Provider<TraktEpisodeMappingService> traktEpisodeMappingServiceProvider,
      Provider<SkipIntroRepository> skipIntroRepositoryProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider,
      Provider<StreamLinkCacheDataStore> streamLinkCacheDataStoreProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<BingeGroupCacheDataStore> bingeGroupCacheDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<EpisodeShufflePlayback> episodeShufflePlaybackProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<TrackPreferenceDataStore> trackPreferenceDataStoreProvider,
      Provider<AudioDelayRouteDataStore> audioDelayRouteDataStoreProvider,
      Provider<TorrentService> torrentServiceProvider,
      Provider<TorrentSettings> torrentSettingsProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<TrailerPlayerPool> trailerPlayerPoolProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<TraktRelatedService> traktRelatedServiceProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<SimklRelatedService> simklRelatedServiceProvider,
      Provider<SimklAuthRepository> simklAuthRepositoryProvider,
      Provider<DirectDebridResolver> directDebridResolverProvider,
      Provider<YouTubeStreamResolver> youTubeStreamResolverProvider,
      Provider<DirectDebridStreamPreparer> directDebridStreamPreparerProvider,
      Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider,
      Provider<CloudLibraryPlaybackProgressStore> cloudPlaybackProgressStoreProvider,
      Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider,
      Provider<StreamBadgePresentation> streamBadgePresentationProvider,
      Provider<PlaybackIssueReportRepository> playbackIssueReportRepositoryProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<SubtitleFileCache> subtitleFileCacheProvider,
      Provider<TvRecommendationManager> tvRecommendationManagerProvider,
      Provider<ServerPlayback> serverPlaybackProvider,
      Provider<ServerStreams> serverStreamsProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<PartyRepository> partyRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Passes the providers through in parameter order; since every type is distinct, a swapped
    // pair would not compile.
    return new PlayerViewModel_Factory(contextProvider, watchProgressRepositoryProvider, metaRepositoryProvider, streamRepositoryProvider, addonRepositoryProvider, pluginManagerProvider, subtitleRepositoryProvider, parentalGuideRepositoryProvider, trackingScrobbleCoordinatorProvider, traktEpisodeMappingServiceProvider, skipIntroRepositoryProvider, playerSettingsDataStoreProvider, deviceLocalPlayerPreferencesProvider, streamLinkCacheDataStoreProvider, streamBadgeSettingsDataStoreProvider, bingeGroupCacheDataStoreProvider, layoutPreferenceDataStoreProvider, episodeShufflePlaybackProvider, watchedItemsPreferencesProvider, watchedSeriesStateHolderProvider, trackPreferenceDataStoreProvider, audioDelayRouteDataStoreProvider, torrentServiceProvider, torrentSettingsProvider, tmdbServiceProvider, tmdbMetadataServiceProvider, tmdbSettingsDataStoreProvider, mdbListRepositoryProvider, mdbListSettingsDataStoreProvider, trailerPlayerPoolProvider, trailerServiceProvider, trailerSettingsDataStoreProvider, traktRelatedServiceProvider, traktAuthDataStoreProvider, traktSettingsDataStoreProvider, simklRelatedServiceProvider, simklAuthRepositoryProvider, directDebridResolverProvider, youTubeStreamResolverProvider, directDebridStreamPreparerProvider, cloudLibraryRepositoryProvider, cloudPlaybackProgressStoreProvider, cloudPlaybackSessionStoreProvider, streamBadgePresentationProvider, playbackIssueReportRepositoryProvider, externalPlaybackTrackerProvider, subtitleFileCacheProvider, tvRecommendationManagerProvider, serverPlaybackProvider, serverStreamsProvider, xtreamRepositoryProvider, partyRepositoryProvider, profileManagerProvider, savedStateHandleProvider);
  }

  /**
   * Builds a PlayerViewModel straight from already resolved values, with no providers involved; it
   * expects the 54 dependencies in the same order that get() supplies them.
   */
  public static PlayerViewModel newInstance(Context context,
      WatchProgressRepository watchProgressRepository, MetaRepository metaRepository,
      StreamRepository streamRepository, AddonRepository addonRepository,
      PluginManager pluginManager, SubtitleRepository subtitleRepository,
      ParentalGuideRepository parentalGuideRepository,
      TrackingScrobbleCoordinator trackingScrobbleCoordinator,
      TraktEpisodeMappingService traktEpisodeMappingService,
      SkipIntroRepository skipIntroRepository, PlayerSettingsDataStore playerSettingsDataStore,
      DeviceLocalPlayerPreferences deviceLocalPlayerPreferences,
      StreamLinkCacheDataStore streamLinkCacheDataStore,
      StreamBadgeSettingsDataStore streamBadgeSettingsDataStore,
      BingeGroupCacheDataStore bingeGroupCacheDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      EpisodeShufflePlayback episodeShufflePlayback, WatchedItemsPreferences watchedItemsPreferences,
      WatchedSeriesStateHolder watchedSeriesStateHolder,
      TrackPreferenceDataStore trackPreferenceDataStore,
      AudioDelayRouteDataStore audioDelayRouteDataStore, TorrentService torrentService,
      TorrentSettings torrentSettings, TmdbService tmdbService,
      TmdbMetadataService tmdbMetadataService, TmdbSettingsDataStore tmdbSettingsDataStore,
      MDBListRepository mdbListRepository, MDBListSettingsDataStore mdbListSettingsDataStore,
      TrailerPlayerPool trailerPlayerPool, TrailerService trailerService,
      TrailerSettingsDataStore trailerSettingsDataStore, TraktRelatedService traktRelatedService,
      TraktAuthDataStore traktAuthDataStore, TraktSettingsDataStore traktSettingsDataStore,
      SimklRelatedService simklRelatedService, SimklAuthRepository simklAuthRepository,
      DirectDebridResolver directDebridResolver, YouTubeStreamResolver youTubeStreamResolver,
      DirectDebridStreamPreparer directDebridStreamPreparer,
      CloudLibraryRepository cloudLibraryRepository,
      CloudLibraryPlaybackProgressStore cloudPlaybackProgressStore,
      CloudLibraryPlaybackSessionStore cloudPlaybackSessionStore,
      StreamBadgePresentation streamBadgePresentation,
      PlaybackIssueReportRepository playbackIssueReportRepository,
      ExternalPlaybackTracker externalPlaybackTracker, SubtitleFileCache subtitleFileCache,
      TvRecommendationManager tvRecommendationManager, ServerPlayback serverPlayback,
      ServerStreams serverStreams, XtreamRepository xtreamRepository,
      PartyRepository partyRepository, ProfileManager profileManager,
      SavedStateHandle savedStateHandle) {
    // Forwards every argument unchanged and adds no checks of its own, so any null passed in
    // reaches the PlayerViewModel constructor as is.
    return new PlayerViewModel(context, watchProgressRepository, metaRepository, streamRepository, addonRepository, pluginManager, subtitleRepository, parentalGuideRepository, trackingScrobbleCoordinator, traktEpisodeMappingService, skipIntroRepository, playerSettingsDataStore, deviceLocalPlayerPreferences, streamLinkCacheDataStore, streamBadgeSettingsDataStore, bingeGroupCacheDataStore, layoutPreferenceDataStore, episodeShufflePlayback, watchedItemsPreferences, watchedSeriesStateHolder, trackPreferenceDataStore, audioDelayRouteDataStore, torrentService, torrentSettings, tmdbService, tmdbMetadataService, tmdbSettingsDataStore, mdbListRepository, mdbListSettingsDataStore, trailerPlayerPool, trailerService, trailerSettingsDataStore, traktRelatedService, traktAuthDataStore, traktSettingsDataStore, simklRelatedService, simklAuthRepository, directDebridResolver, youTubeStreamResolver, directDebridStreamPreparer, cloudLibraryRepository, cloudPlaybackProgressStore, cloudPlaybackSessionStore, streamBadgePresentation, playbackIssueReportRepository, externalPlaybackTracker, subtitleFileCache, tvRecommendationManager, serverPlayback, serverStreams, xtreamRepository, partyRepository, profileManager, savedStateHandle);
  }
}
