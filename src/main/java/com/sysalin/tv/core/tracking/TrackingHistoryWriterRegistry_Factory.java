/*
 * Builds a TrackingHistoryWriterRegistry from a set of TrackingHistoryWriter instances supplied by
 * one provider. Every get() fetches the current set and passes it straight to the registry
 * constructor. An empty set is handed over unchanged, with no filtering or checks here.
 */
package com.sysalin.tv.core.tracking;

import dagger.internal.Provider;

import java.util.Set;

public final class TrackingHistoryWriterRegistry_Factory implements Provider<TrackingHistoryWriterRegistry> {
  private final Provider<Set<TrackingHistoryWriter>> writersProvider;

  private TrackingHistoryWriterRegistry_Factory(
      Provider<Set<TrackingHistoryWriter>> writersProvider) {
    this.writersProvider = writersProvider;
  }

  @Override
  public TrackingHistoryWriterRegistry get() {
    return newInstance(writersProvider.get());
  }

  public static TrackingHistoryWriterRegistry_Factory create(
      Provider<Set<TrackingHistoryWriter>> writersProvider) {
    return new TrackingHistoryWriterRegistry_Factory(writersProvider);
  }

  public static TrackingHistoryWriterRegistry newInstance(
      Set<TrackingHistoryWriter> writers) {
    return new TrackingHistoryWriterRegistry(writers);
  }
}
