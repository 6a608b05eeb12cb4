package com.sysalin.tv.core.plugin.cloudstream

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.domain.model.ExternalPluginEntry
import com.sysalin.tv.domain.model.ExternalRepoManifest

/** Reads external (CloudStream style) repositories: the repository manifest and its plugin lists. */
class ExternalRepoParser(private val moshi: Moshi) {

    /** The manifest, or null when [json] is not one (for example the app's own JS manifest). */
    fun parseManifest(json: String): ExternalRepoManifest? =
        runCatching { moshi.adapter(ExternalRepoManifest::class.java).fromJson(json) }.getOrNull()

    /** The entries of a plugin list; unreadable JSON gives none. */
    fun parsePluginList(json: String): List<ExternalPluginEntry> = runCatching {
        moshi.adapter<List<ExternalPluginEntry>>(
            Types.newParameterizedType(List::class.java, ExternalPluginEntry::class.java)
        ).fromJson(json)
    }.getOrNull().orEmpty()
}
