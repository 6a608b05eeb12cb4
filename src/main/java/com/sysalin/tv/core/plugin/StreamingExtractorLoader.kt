/*
 * Makes the extension loader ensure extractors for these dex ids are loaded.
 */
package com.sysalin.tv.core.plugin

internal class StreamingExtractorLoader(
    private val manager: PluginManager,
    private val allDexIds: List<String>
) {
    fun run() {
        manager.externalExtensionLoader.ensureExtractorsLoaded(allDexIds)
    }
}
