/*
 * Builds IptvNavViewModel objects for Dagger from eight dependency providers. They cover the
 * Xtream repository, session store, retro and football catalogs, payments, panel API, trailer
 * extractor and favorites. create stores the providers. Each get fetches one value from every
 * provider and passes them to newInstance, which calls the view model constructor, so every get
 * returns a new view model. Whether the dependencies themselves are new or shared is decided by
 * the providers passed in, not here.
 */
package com.sysalin.tv.ui.navigation;

import com.sysalin.tv.core.iptv.FootballCatalog;
import com.sysalin.tv.core.iptv.IptvFavorites;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.PaymentRepository;
import com.sysalin.tv.core.iptv.RetroCatalog;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor;

import dagger.internal.Provider;

public final class IptvNavViewModel_Factory implements Provider<IptvNavViewModel> {
  /**
   * Each field is kept as a Provider, so nothing is resolved until get runs and building the
   * factory early costs no dependency lookups.
   */
  private final Provider<XtreamRepository> repositoryProvider;

  private final Provider<IptvSessionStore> sessionStoreProvider;

  private final Provider<RetroCatalog> retroCatalogProvider;

  private final Provider<FootballCatalog> footballCatalogProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<PanelApi> panelApiProvider;

  private final Provider<InAppYouTubeExtractor> trailerExtractorProvider;

  private final Provider<IptvFavorites> favoritesProvider;

  private IptvNavViewModel_Factory(Provider<XtreamRepository> repositoryProvider,
      Provider<IptvSessionStore> sessionStoreProvider,
      Provider<RetroCatalog> retroCatalogProvider,
      Provider<FootballCatalog> footballCatalogProvider,
      Provider<PaymentRepository> paymentRepositoryProvider, Provider<PanelApi> panelApiProvider,
      Provider<InAppYouTubeExtractor> trailerExtractorProvider,
      Provider<IptvFavorites> favoritesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.retroCatalogProvider = retroCatalogProvider;
    this.footballCatalogProvider = footballCatalogProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.panelApiProvider = panelApiProvider;
    this.trailerExtractorProvider = trailerExtractorProvider;
    this.favoritesProvider = favoritesProvider;
  }

  @Override
  public IptvNavViewModel get() {
    // Arguments are evaluated left to right, so the repository is fetched first and favorites
    // last. If any provider throws, the later providers are not called and no view model is made.
    return newInstance(repositoryProvider.get(), sessionStoreProvider.get(), retroCatalogProvider.get(), footballCatalogProvider.get(), paymentRepositoryProvider.get(), panelApiProvider.get(), trailerExtractorProvider.get(), favoritesProvider.get());
  }

  public static IptvNavViewModel_Factory create(Provider<XtreamRepository> repositoryProvider,
      Provider<IptvSessionStore> sessionStoreProvider,
      Provider<RetroCatalog> retroCatalogProvider,
      Provider<FootballCatalog> footballCatalogProvider,
      Provider<PaymentRepository> paymentRepositoryProvider, Provider<PanelApi> panelApiProvider,
      Provider<InAppYouTubeExtractor> trailerExtractorProvider,
      Provider<IptvFavorites> favoritesProvider) {
    return new IptvNavViewModel_Factory(repositoryProvider, sessionStoreProvider, retroCatalogProvider, footballCatalogProvider, paymentRepositoryProvider, panelApiProvider, trailerExtractorProvider, favoritesProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies. All eight parameter types
   * differ, so a reordering in the constructor shows up as a compile error rather than a silent
   * swap.
   */
  public static IptvNavViewModel newInstance(XtreamRepository repository,
      IptvSessionStore sessionStore, RetroCatalog retroCatalog, FootballCatalog footballCatalog,
      PaymentRepository paymentRepository, PanelApi panelApi,
      InAppYouTubeExtractor trailerExtractor, IptvFavorites favorites) {
    return new IptvNavViewModel(repository, sessionStore, retroCatalog, footballCatalog, paymentRepository, panelApi, trailerExtractor, favorites);
  }
}
