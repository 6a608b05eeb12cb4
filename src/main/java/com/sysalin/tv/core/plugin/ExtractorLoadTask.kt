/*
 * Makes the manager's extension loader ensure extractors for the given dex ids.
 */
package com.sysalin.tv.core.plugin

internal class ExtractorLoadTask(
    private val manager: PluginManager,
    private val allDexIds: List<String>
) {
    fun run() {
        manager.externalExtensionLoader.ensureExtractorsLoaded(allDexIds)
    }
}
