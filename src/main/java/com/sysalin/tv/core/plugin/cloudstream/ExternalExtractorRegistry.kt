package com.sysalin.tv.core.plugin.cloudstream

import com.lagradost.cloudstream3.MainAPI
import java.util.concurrent.ConcurrentHashMap

/** The providers of each loaded extension, by scraper id; an extension is loaded once a process. */
class ExternalExtractorRegistry {
    private val providers = ConcurrentHashMap<String, List<MainAPI>>()

    fun isLoaded(scraperId: String): Boolean = providers.containsKey(scraperId)

    fun register(scraperId: String, apis: List<MainAPI>) {
        providers[scraperId] = apis
    }

    fun providers(scraperId: String): List<MainAPI> = providers[scraperId].orEmpty()
}
