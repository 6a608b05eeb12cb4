package com.sysalin.tv.ui.screens.stream

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream

/**
 * The names of the sources that listed streams: installed addons in their installed order first,
 * then the others (plugins, media servers) in the order they answered.
 */
internal fun orderedAddonNames(addonStreams: List<AddonStreams>, installedAddonNames: List<String>): List<String> {
    val answered = addonStreams.filter { it.streams.isNotEmpty() }.map { it.addonName }.distinct()
    return installedAddonNames.distinct().filter { it in answered } + answered.filter { it !in installedAddonNames }
}

/**
 * The streams the list shows: every source's, in [orderedAddonNames] order, or only the source
 * the filter names. A filter naming no listed source shows them all.
 */
internal fun filterStreams(addonStreams: List<AddonStreams>, orderedAddonNames: List<String>, filter: String?): List<Stream> {
    val byName = addonStreams.groupBy { it.addonName }
    val names = filter?.takeIf { it in orderedAddonNames }?.let(::listOf) ?: orderedAddonNames
    return names.flatMap { name -> byName[name].orEmpty().flatMap { it.streams } }
}
