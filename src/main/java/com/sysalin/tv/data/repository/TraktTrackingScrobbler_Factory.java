/*
 * Supplies TraktTrackingScrobbler instances built from a TraktScrobbleService and a
 * TraktEpisodeMappingService. create keeps their providers, get resolves them, and newInstance is
 * the only call site of the scrobbler constructor.
 */
package com.sysalin.tv.data.repository;

import dagger.internal.Provider;

public final class TraktTrackingScrobbler_Factory implements Provider<TraktTrackingScrobbler> {
  private final Provider<TraktScrobbleService> serviceProvider;

  private final Provider<TraktEpisodeMappingService> episodeMappingServiceProvider;

  private TraktTrackingScrobbler_Factory(Provider<TraktScrobbleService> serviceProvider,
      Provider<TraktEpisodeMappingService> episodeMappingServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.episodeMappingServiceProvider = episodeMappingServiceProvider;
  }

  @Override
  public TraktTrackingScrobbler get() {
    // Both providers are queried on every call, so a new scrobbler is returned each time, and a
    // failure in either lookup means none is built.
    return newInstance(serviceProvider.get(), episodeMappingServiceProvider.get());
  }

  public static TraktTrackingScrobbler_Factory create(
      Provider<TraktScrobbleService> serviceProvider,
      Provider<TraktEpisodeMappingService> episodeMappingServiceProvider) {
    return new TraktTrackingScrobbler_Factory(serviceProvider, episodeMappingServiceProvider);
  }

  public static TraktTrackingScrobbler newInstance(TraktScrobbleService service,
      TraktEpisodeMappingService episodeMappingService) {
    return new TraktTrackingScrobbler(service, episodeMappingService);
  }
}
