/*
 * Supplies EpisodeShuffle objects through Dagger's Provider interface. create() returns one shared
 * factory held in InstanceHolder, and each get() constructs a new EpisodeShuffle with no
 * arguments.
 */
package com.sysalin.tv.domain.model;

import dagger.internal.Provider;

// com.sysalin.tv.domain.model.EpisodeShuffle_Factory
public final class EpisodeShuffle_Factory implements Provider<EpisodeShuffle> {
    @Override
    public EpisodeShuffle get() {
        return newInstance();
    }

    public static EpisodeShuffle_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EpisodeShuffle newInstance() {
        return new EpisodeShuffle();
    }

    public static final class InstanceHolder {
        static final EpisodeShuffle_Factory INSTANCE = new EpisodeShuffle_Factory();

        private InstanceHolder() {
        }
    }
}
