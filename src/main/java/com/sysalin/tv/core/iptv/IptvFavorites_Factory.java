/*
 * Creates IptvFavorites objects for Dagger: get() resolves a Context, a LibraryRepository and an
 * XtreamRepository, in that order, and hands them to the constructor through newInstance. A new
 * IptvFavorites is built on every call, and this class holds no instance between calls.
 */
package com.sysalin.tv.core.iptv;

import android.content.Context;

import com.sysalin.tv.domain.repository.LibraryRepository;

import dagger.internal.Provider;

public final class IptvFavorites_Factory implements Provider<IptvFavorites> {
  private final Provider<Context> contextProvider;

  private final Provider<LibraryRepository> libraryProvider;

  private final Provider<XtreamRepository> repositoryProvider;

  private IptvFavorites_Factory(Provider<Context> contextProvider,
      Provider<LibraryRepository> libraryProvider, Provider<XtreamRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.libraryProvider = libraryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IptvFavorites get() {
    return newInstance(contextProvider.get(), libraryProvider.get(), repositoryProvider.get());
  }

  public static IptvFavorites_Factory create(Provider<Context> contextProvider,
      Provider<LibraryRepository> libraryProvider, Provider<XtreamRepository> repositoryProvider) {
    return new IptvFavorites_Factory(contextProvider, libraryProvider, repositoryProvider);
  }

  public static IptvFavorites newInstance(Context context, LibraryRepository library,
      XtreamRepository repository) {
    // Passes the arguments unchanged and unchecked, so a null from any provider reaches the
    // constructor.
    return new IptvFavorites(context, library, repository);
  }
}
