/*
 * Produces TraktScrobbleService instances from TraktApi, TraktAuthService, TraktProgressService
 * and ProfileManager, deferring each lookup to a Provider until get runs. create holds the four
 * providers, and get resolves them and delegates to newInstance, which invokes the constructor.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.remote.api.TraktApi;

import dagger.internal.Provider;

public final class TraktScrobbleService_Factory implements Provider<TraktScrobbleService> {
  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  /**
   * Held as a provider rather than an instance, so the TraktProgressService is not obtained until
   * get is called, and each get call asks for it again.
   */
  private final Provider<TraktProgressService> traktProgressServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private TraktScrobbleService_Factory(Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<TraktProgressService> traktProgressServiceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
    this.traktProgressServiceProvider = traktProgressServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public TraktScrobbleService get() {
    // Returns a new TraktScrobbleService per call, querying each of the four providers once in
    // constructor order.
    return newInstance(traktApiProvider.get(), traktAuthServiceProvider.get(), traktProgressServiceProvider.get(), profileManagerProvider.get());
  }

  public static TraktScrobbleService_Factory create(Provider<TraktApi> traktApiProvider,
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<TraktProgressService> traktProgressServiceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TraktScrobbleService_Factory(traktApiProvider, traktAuthServiceProvider, traktProgressServiceProvider, profileManagerProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that already hold all four
   * dependencies.
   */
  public static TraktScrobbleService newInstance(TraktApi traktApi,
      TraktAuthService traktAuthService, TraktProgressService traktProgressService,
      ProfileManager profileManager) {
    return new TraktScrobbleService(traktApi, traktAuthService, traktProgressService, profileManager);
  }
}
