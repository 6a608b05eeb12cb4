/*
 * Creates EpisodeShufflePlayback objects from five providers: a shuffle store, an EpisodeShuffle,
 * a watch progress repository, watched-item preferences and the profile manager. Each get resolves
 * those providers in order and hands the values to the constructor through newInstance.
 * ExternalPlaybackTracker's factory takes this type as one of its inputs.
 */
package com.sysalin.tv.core.player;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.EpisodeShuffleStore;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.domain.model.EpisodeShuffle;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EpisodeShufflePlayback_Factory implements Provider<EpisodeShufflePlayback> {
  private final Provider<EpisodeShuffleStore> storeProvider;

  // EpisodeShuffle comes from the domain model package, yet it is injected through a provider like
  // the stores, so each get receives whatever value that binding supplies.
  private final Provider<EpisodeShuffle> shuffleProvider;

  private final Provider<WatchProgressRepository> progressRepositoryProvider;

  private final Provider<WatchedItemsPreferences> watchedPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private EpisodeShufflePlayback_Factory(Provider<EpisodeShuffleStore> storeProvider,
      Provider<EpisodeShuffle> shuffleProvider,
      Provider<WatchProgressRepository> progressRepositoryProvider,
      Provider<WatchedItemsPreferences> watchedPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.storeProvider = storeProvider;
    this.shuffleProvider = shuffleProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.watchedPreferencesProvider = watchedPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public EpisodeShufflePlayback get() {
    // If any of the five providers throws, the ones after it are skipped and the exception reaches
    // the caller with nothing built.
    return newInstance(storeProvider.get(), shuffleProvider.get(), progressRepositoryProvider.get(), watchedPreferencesProvider.get(), profileManagerProvider.get());
  }

  public static EpisodeShufflePlayback_Factory create(Provider<EpisodeShuffleStore> storeProvider,
      Provider<EpisodeShuffle> shuffleProvider,
      Provider<WatchProgressRepository> progressRepositoryProvider,
      Provider<WatchedItemsPreferences> watchedPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new EpisodeShufflePlayback_Factory(storeProvider, shuffleProvider, progressRepositoryProvider, watchedPreferencesProvider, profileManagerProvider);
  }

  // Lets code outside the graph build an EpisodeShufflePlayback from values it already holds,
  // skipping the providers entirely.
  public static EpisodeShufflePlayback newInstance(EpisodeShuffleStore store,
      EpisodeShuffle shuffle, WatchProgressRepository progressRepository,
      WatchedItemsPreferences watchedPreferences, ProfileManager profileManager) {
    return new EpisodeShufflePlayback(store, shuffle, progressRepository, watchedPreferences, profileManager);
  }
}
