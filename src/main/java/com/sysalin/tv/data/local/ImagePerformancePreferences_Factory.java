/*
 * Wraps one Context provider so that ImagePerformancePreferences can be injected: get reads a
 * Context and newInstance passes it to the constructor, giving a new preferences object per call,
 * while create is the sole way to obtain the factory.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class ImagePerformancePreferences_Factory implements Provider<ImagePerformancePreferences> {
  private final Provider<Context> contextProvider;

  private ImagePerformancePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImagePerformancePreferences get() {
    return newInstance(contextProvider.get());
  }

  public static ImagePerformancePreferences_Factory create(Provider<Context> contextProvider) {
    return new ImagePerformancePreferences_Factory(contextProvider);
  }

  public static ImagePerformancePreferences newInstance(Context context) {
    return new ImagePerformancePreferences(context);
  }
}
