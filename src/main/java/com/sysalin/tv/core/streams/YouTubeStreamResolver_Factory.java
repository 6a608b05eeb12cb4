/*
 * Builds a YouTubeStreamResolver around an InAppYouTubeExtractor taken from a provider. create
 * stores the provider unresolved, and get() resolves the extractor and calls newInstance. The
 * factory holds no instance, so each get() returns a new resolver.
 */
package com.sysalin.tv.core.streams;

import com.sysalin.tv.data.trailer.InAppYouTubeExtractor;

import dagger.internal.Provider;

public final class YouTubeStreamResolver_Factory implements Provider<YouTubeStreamResolver> {
  private final Provider<InAppYouTubeExtractor> extractorProvider;

  private YouTubeStreamResolver_Factory(Provider<InAppYouTubeExtractor> extractorProvider) {
    this.extractorProvider = extractorProvider;
  }

  @Override
  public YouTubeStreamResolver get() {
    return newInstance(extractorProvider.get());
  }

  public static YouTubeStreamResolver_Factory create(
      Provider<InAppYouTubeExtractor> extractorProvider) {
    return new YouTubeStreamResolver_Factory(extractorProvider);
  }

  /**
   * Static path that lets a caller holding an extractor build the resolver directly, with no
   * provider involved.
   */
  public static YouTubeStreamResolver newInstance(InAppYouTubeExtractor extractor) {
    return new YouTubeStreamResolver(extractor);
  }
}
