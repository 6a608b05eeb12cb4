/*
 * Serializes the media context captured at construction into a JSON object string with the
 * runtime's Gson instance, for script to read.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding

class TmdbContextJsonFunction(
    private val js: QuickJs,
    private val runtime: PluginRuntime,
    private val tmdbId: String?,
    private val mediaType: String?,
    private val season: Int?,
    private val episode: Int?
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any {
        val map = mapOf(
            "tmdbId" to tmdbId,
            "mediaType" to mediaType,
            "season" to season,
            "episode" to episode
        )
        // Ints are written as JSON numbers and strings are quoted, e.g. season 2 gives "season":2.
        return runtime.gson.toJson(map)
    }
}
