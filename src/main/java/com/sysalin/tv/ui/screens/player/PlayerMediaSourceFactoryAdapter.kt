package com.sysalin.tv.ui.screens.player

import androidx.media3.common.util.Consumer
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.extractor.text.CuesWithTiming

/**
 * Serves either as the data sink factory for a [SimpleCache] or as the collector
 * of parsed sidecar subtitle cues, depending on what [target] holds.
 */
class PlayerMediaSourceFactoryAdapter(private val target: Any) :
    DataSink.Factory,
    Consumer<CuesWithTiming> {

    /**
     * Only valid when target is a SimpleCache; any other target makes this cast throw
     * ClassCastException.
     */
    override fun createDataSink(): DataSink {
        return PlayerMediaSourceFactory.createCacheDataSink(target as SimpleCache)
    }

    /**
     * Only valid when target is an ArrayList of cues; each parsed cue is appended in arrival
     * order.
     */
    override fun accept(cue: CuesWithTiming) {
        @Suppress("UNCHECKED_CAST")
        (target as ArrayList<CuesWithTiming>).add(cue)
    }
}
