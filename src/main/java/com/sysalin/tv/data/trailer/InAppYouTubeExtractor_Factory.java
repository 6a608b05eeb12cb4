/*
 * Supplies InAppYouTubeExtractor objects through Dagger's Provider interface: create() hands out
 * one shared factory, and each get() call builds a fresh extractor with its no-argument
 * constructor, so nothing is cached here.
 */
package com.sysalin.tv.data.trailer;

import dagger.internal.Provider;

// com.sysalin.tv.data.trailer.InAppYouTubeExtractor_Factory
public final class InAppYouTubeExtractor_Factory implements Provider<InAppYouTubeExtractor> {
    @Override
    public InAppYouTubeExtractor get() {
        return newInstance();
    }

    public static InAppYouTubeExtractor_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static InAppYouTubeExtractor newInstance() {
        return new InAppYouTubeExtractor();
    }

    public static final class InstanceHolder {
        static final InAppYouTubeExtractor_Factory INSTANCE = new InAppYouTubeExtractor_Factory();

        private InstanceHolder() {
        }
    }
}
