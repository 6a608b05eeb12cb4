/*
 * Builds MetaDetailsViewModel instances from 29 injected dependencies. create() wraps one Provider
 * per dependency in a new factory, and the private constructor only stores them, so no dependency
 * is looked up until get() runs. Each get() asks every provider for a value, in the same order as
 * the fields, and passes the results to newInstance(), which calls the view model's constructor.
 * The static newInstance() also lets a caller that already holds the values build a view model
 * without any providers. The factory keeps no other state, so repeated get() calls share nothing
 * except what the providers themselves return.
 */
package com.sysalin.tv.ui.screens.detail;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.EpisodeShuffleStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.repository.TraktCommentsService;
import com.sysalin.tv.data.repository.TraktRelatedService;
import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklRelatedService;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.model.EpisodeShuffle;
import com.sysalin.tv.domain.repository.LibraryRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;

import dagger.internal.Provider;

public final class MetaDetailsViewModel_Factory implements Provider<MetaDetailsViewModel> {
  /**
   * Each field holds a Provider rather than the dependency itself, so the value is fetched again
   * on every get(). Whether that yields a new object or a shared one is decided by the provider
   * passed to create(), not by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<XtreamRepository> xtreamRepositoryProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  private final Provider<ImdbEpisodeRatingsRepository> imdbEpisodeRatingsRepositoryProvider;

  private final Provider<MDBListRepository> mdbListRepositoryProvider;

  private final Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider;

  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  private final Provider<TrailerService> trailerServiceProvider;

  private final Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider;

  private final Provider<TraktAuthDataStore> traktAuthDataStoreProvider;

  private final Provider<TraktCommentsService> traktCommentsServiceProvider;

  private final Provider<TraktRelatedService> traktRelatedServiceProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<SimklRelatedService> simklRelatedServiceProvider;

  private final Provider<SimklAuthRepository> simklAuthRepositoryProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<EpisodeShuffleStore> episodeShuffleStoreProvider;

  /**
   * Unlike its neighbours, this provides the EpisodeShuffle domain model type itself. It sits
   * beside the EpisodeShuffleStore provider and reaches the view model as the argument right after
   * the store.
   */
  private final Provider<EpisodeShuffle> episodeShuffleProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * If this provider is MetaDetailsSessionState_Factory itself, each view model gets its own
   * session state, because that factory's get() always constructs a new one. Any sharing would
   * have to come from how the binding is wrapped.
   */
  private final Provider<MetaDetailsSessionState> metaDetailsSessionStateProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<PosterOptionsController> posterOptionsProvider;

  /**
   * The SavedStateHandle comes last in every parameter list and is fetched through the same
   * provider path as the other dependencies, so it is taken only when get() builds a view model.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so create() is the only way to obtain a factory. It only keeps references and
   * resolves nothing, so building the factory stays cheap and cannot fail on a dependency that is
   * not yet available.
   */
  private MetaDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<ImdbEpisodeRatingsRepository> imdbEpisodeRatingsRepositoryProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<TraktCommentsService> traktCommentsServiceProvider,
      Provider<TraktRelatedService> traktRelatedServiceProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<SimklRelatedService> simklRelatedServiceProvider,
      Provider<SimklAuthRepository> simklAuthRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<EpisodeShuffleStore> episodeShuffleStoreProvider,
      Provider<EpisodeShuffle> episodeShuffleProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<MetaDetailsSessionState> metaDetailsSessionStateProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // No null check is made here: a null provider is stored as it is and fails with a
    // NullPointerException only when get() calls it.
    this.contextProvider = contextProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.xtreamRepositoryProvider = xtreamRepositoryProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
    this.imdbEpisodeRatingsRepositoryProvider = imdbEpisodeRatingsRepositoryProvider;
    this.mdbListRepositoryProvider = mdbListRepositoryProvider;
    this.mdbListSettingsDataStoreProvider = mdbListSettingsDataStoreProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.trailerServiceProvider = trailerServiceProvider;
    this.trailerSettingsDataStoreProvider = trailerSettingsDataStoreProvider;
    this.traktAuthDataStoreProvider = traktAuthDataStoreProvider;
    this.traktCommentsServiceProvider = traktCommentsServiceProvider;
    this.traktRelatedServiceProvider = traktRelatedServiceProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.simklRelatedServiceProvider = simklRelatedServiceProvider;
    this.simklAuthRepositoryProvider = simklAuthRepositoryProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.episodeShuffleStoreProvider = episodeShuffleStoreProvider;
    this.episodeShuffleProvider = episodeShuffleProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.metaDetailsSessionStateProvider = metaDetailsSessionStateProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.posterOptionsProvider = posterOptionsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MetaDetailsViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in declaration order,
    // starting with contextProvider and ending with savedStateHandleProvider. If one of them
    // throws, the later ones are never asked and no view model is built. Because newInstance()
    // always uses new, two get() calls return two distinct MetaDetailsViewModel objects, even when
    // every dependency they receive is shared. Reordering these calls changes when each dependency
    // is resolved, which matters only if a provider has side effects.
    return newInstance(contextProvider.get(), metaRepositoryProvider.get(), xtreamRepositoryProvider.get(), tmdbSettingsDataStoreProvider.get(), tmdbServiceProvider.get(), tmdbMetadataServiceProvider.get(), imdbEpisodeRatingsRepositoryProvider.get(), mdbListRepositoryProvider.get(), mdbListSettingsDataStoreProvider.get(), libraryRepositoryProvider.get(), watchProgressRepositoryProvider.get(), watchedItemsPreferencesProvider.get(), trailerServiceProvider.get(), trailerSettingsDataStoreProvider.get(), traktAuthDataStoreProvider.get(), traktCommentsServiceProvider.get(), traktRelatedServiceProvider.get(), traktSettingsDataStoreProvider.get(), simklRelatedServiceProvider.get(), simklAuthRepositoryProvider.get(), layoutPreferenceDataStoreProvider.get(), episodeShuffleStoreProvider.get(), episodeShuffleProvider.get(), playerSettingsDataStoreProvider.get(), profileManagerProvider.get(), metaDetailsSessionStateProvider.get(), watchedSeriesStateHolderProvider.get(), posterOptionsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Unlike MetaDetailsSessionState_Factory.create(), which returns one cached instance, this
   * builds a new factory on every call, because each factory is tied to the providers passed in.
   * All 29 provider types are distinct and Java generics are invariant, so a call that swaps any
   * two of these arguments does not compile.
   */
  public static MetaDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<XtreamRepository> xtreamRepositoryProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<ImdbEpisodeRatingsRepository> imdbEpisodeRatingsRepositoryProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<TraktCommentsService> traktCommentsServiceProvider,
      Provider<TraktRelatedService> traktRelatedServiceProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<SimklRelatedService> simklRelatedServiceProvider,
      Provider<SimklAuthRepository> simklAuthRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<EpisodeShuffleStore> episodeShuffleStoreProvider,
      Provider<EpisodeShuffle> episodeShuffleProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<MetaDetailsSessionState> metaDetailsSessionStateProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<PosterOptionsController> posterOptionsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // The arguments are passed straight through in the same order, so the factory holds exactly
    // the providers the caller supplied.
    return new MetaDetailsViewModel_Factory(contextProvider, metaRepositoryProvider, xtreamRepositoryProvider, tmdbSettingsDataStoreProvider, tmdbServiceProvider, tmdbMetadataServiceProvider, imdbEpisodeRatingsRepositoryProvider, mdbListRepositoryProvider, mdbListSettingsDataStoreProvider, libraryRepositoryProvider, watchProgressRepositoryProvider, watchedItemsPreferencesProvider, trailerServiceProvider, trailerSettingsDataStoreProvider, traktAuthDataStoreProvider, traktCommentsServiceProvider, traktRelatedServiceProvider, traktSettingsDataStoreProvider, simklRelatedServiceProvider, simklAuthRepositoryProvider, layoutPreferenceDataStoreProvider, episodeShuffleStoreProvider, episodeShuffleProvider, playerSettingsDataStoreProvider, profileManagerProvider, metaDetailsSessionStateProvider, watchedSeriesStateHolderProvider, posterOptionsProvider, savedStateHandleProvider);
  }

  /**
   * Takes values that are already resolved, in the same order get() produces them, and forwards
   * them unchanged to the MetaDetailsViewModel constructor. Because of this, a change to that
   * constructor's signature must be mirrored here, in get(), in create() and in the field list.
   * Being static, it needs no factory instance, which lets a caller build the view model with
   * dependencies it made itself.
   */
  public static MetaDetailsViewModel newInstance(Context context, MetaRepository metaRepository,
      XtreamRepository xtreamRepository, TmdbSettingsDataStore tmdbSettingsDataStore,
      TmdbService tmdbService, TmdbMetadataService tmdbMetadataService,
      ImdbEpisodeRatingsRepository imdbEpisodeRatingsRepository,
      MDBListRepository mdbListRepository, MDBListSettingsDataStore mdbListSettingsDataStore,
      LibraryRepository libraryRepository, WatchProgressRepository watchProgressRepository,
      WatchedItemsPreferences watchedItemsPreferences, TrailerService trailerService,
      TrailerSettingsDataStore trailerSettingsDataStore, TraktAuthDataStore traktAuthDataStore,
      TraktCommentsService traktCommentsService, TraktRelatedService traktRelatedService,
      TraktSettingsDataStore traktSettingsDataStore, SimklRelatedService simklRelatedService,
      SimklAuthRepository simklAuthRepository, LayoutPreferenceDataStore layoutPreferenceDataStore,
      EpisodeShuffleStore episodeShuffleStore, EpisodeShuffle episodeShuffle,
      PlayerSettingsDataStore playerSettingsDataStore, ProfileManager profileManager,
      MetaDetailsSessionState metaDetailsSessionState,
      WatchedSeriesStateHolder watchedSeriesStateHolder, PosterOptionsController posterOptions,
      SavedStateHandle savedStateHandle) {
    // No value is checked or changed on the way through, so any validation of these dependencies
    // rests with the MetaDetailsViewModel constructor.
    return new MetaDetailsViewModel(context, metaRepository, xtreamRepository, tmdbSettingsDataStore, tmdbService, tmdbMetadataService, imdbEpisodeRatingsRepository, mdbListRepository, mdbListSettingsDataStore, libraryRepository, watchProgressRepository, watchedItemsPreferences, trailerService, trailerSettingsDataStore, traktAuthDataStore, traktCommentsService, traktRelatedService, traktSettingsDataStore, simklRelatedService, simklAuthRepository, layoutPreferenceDataStore, episodeShuffleStore, episodeShuffle, playerSettingsDataStore, profileManager, metaDetailsSessionState, watchedSeriesStateHolder, posterOptions, savedStateHandle);
  }
}
