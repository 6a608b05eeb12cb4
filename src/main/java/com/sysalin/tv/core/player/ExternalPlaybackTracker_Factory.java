/*
 * Supplies ExternalPlaybackTracker objects from eleven providers, the widest set in this package.
 * They are an application Context, watch progress and metadata repositories, a tracking scrobble
 * coordinator, the EpisodeShufflePlayback from its sibling factory, player settings, skip-intro
 * data, three cloud library services and the profile manager. create stores the providers. Each
 * get then resolves all eleven in declaration order and passes the values to the constructor
 * through newInstance. Because EpisodeShufflePlayback has five inputs of its own, one get can also
 * set off that factory's work, depending on how it is bound.
 */
package com.sysalin.tv.core.player;

import android.content.Context;

import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore;
import com.sysalin.tv.core.cloud.CloudLibraryRepository;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.repository.SkipIntroRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

/**
 * Warning suppression only, with no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExternalPlaybackTracker_Factory implements Provider<ExternalPlaybackTracker> {
  // Named appContext here, unlike the plain context in the other player factories. It is passed to
  // the constructor as the first argument.
  private final Provider<Context> appContextProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  // Resolved through another factory in this package, so whenever this provider yields a new
  // instance, that instance's five dependencies are pulled in too.
  private final Provider<EpisodeShufflePlayback> episodeShufflePlaybackProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<SkipIntroRepository> skipIntroRepositoryProvider;

  private final Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider;

  // The cloud library progress store and session store are separate types, so swapping these two
  // providers would not compile.
  private final Provider<CloudLibraryPlaybackProgressStore> cloudPlaybackProgressStoreProvider;

  private final Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider;

  // The profile manager comes last here. PanelUiSettings and EpisodeShufflePlayback also take one,
  // each from its own provider.
  private final Provider<ProfileManager> profileManagerProvider;

  // Private, so only create reaches it. Each provider is kept as given, with no null check, so a
  // null one fails when get first calls it.
  private ExternalPlaybackTracker_Factory(Provider<Context> appContextProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<EpisodeShufflePlayback> episodeShufflePlaybackProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<SkipIntroRepository> skipIntroRepositoryProvider,
      Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider,
      Provider<CloudLibraryPlaybackProgressStore> cloudPlaybackProgressStoreProvider,
      Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.trackingScrobbleCoordinatorProvider = trackingScrobbleCoordinatorProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.episodeShufflePlaybackProvider = episodeShufflePlaybackProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.skipIntroRepositoryProvider = skipIntroRepositoryProvider;
    this.cloudLibraryRepositoryProvider = cloudLibraryRepositoryProvider;
    this.cloudPlaybackProgressStoreProvider = cloudPlaybackProgressStoreProvider;
    this.cloudPlaybackSessionStoreProvider = cloudPlaybackSessionStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ExternalPlaybackTracker get() {
    // Eleven provider calls, evaluated left to right, come before a single constructor call. Two
    // get calls therefore make twenty-two provider calls and two trackers, since nothing is cached
    // here.
    return newInstance(appContextProvider.get(), watchProgressRepositoryProvider.get(), trackingScrobbleCoordinatorProvider.get(), metaRepositoryProvider.get(), episodeShufflePlaybackProvider.get(), playerSettingsDataStoreProvider.get(), skipIntroRepositoryProvider.get(), cloudLibraryRepositoryProvider.get(), cloudPlaybackProgressStoreProvider.get(), cloudPlaybackSessionStoreProvider.get(), profileManagerProvider.get());
  }

  // Static entry point for the graph. It accepts the providers in the same order the constructor
  // stores them.
  public static ExternalPlaybackTracker_Factory create(Provider<Context> appContextProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<TrackingScrobbleCoordinator> trackingScrobbleCoordinatorProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<EpisodeShufflePlayback> episodeShufflePlaybackProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<SkipIntroRepository> skipIntroRepositoryProvider,
      Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider,
      Provider<CloudLibraryPlaybackProgressStore> cloudPlaybackProgressStoreProvider,
      Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ExternalPlaybackTracker_Factory(appContextProvider, watchProgressRepositoryProvider, trackingScrobbleCoordinatorProvider, metaRepositoryProvider, episodeShufflePlaybackProvider, playerSettingsDataStoreProvider, skipIntroRepositoryProvider, cloudLibraryRepositoryProvider, cloudPlaybackProgressStoreProvider, cloudPlaybackSessionStoreProvider, profileManagerProvider);
  }

  // Builds a tracker straight from eleven ready values, for callers that hold them without
  // providers. The order matches the ExternalPlaybackTracker constructor.
  public static ExternalPlaybackTracker newInstance(Context appContext,
      WatchProgressRepository watchProgressRepository,
      TrackingScrobbleCoordinator trackingScrobbleCoordinator, MetaRepository metaRepository,
      EpisodeShufflePlayback episodeShufflePlayback,
      PlayerSettingsDataStore playerSettingsDataStore,
      SkipIntroRepository skipIntroRepository, CloudLibraryRepository cloudLibraryRepository,
      CloudLibraryPlaybackProgressStore cloudPlaybackProgressStore,
      CloudLibraryPlaybackSessionStore cloudPlaybackSessionStore, ProfileManager profileManager) {
    return new ExternalPlaybackTracker(appContext, watchProgressRepository, trackingScrobbleCoordinator, metaRepository, episodeShufflePlayback, playerSettingsDataStore, skipIntroRepository, cloudLibraryRepository, cloudPlaybackProgressStore, cloudPlaybackSessionStore, profileManager);
  }
}
