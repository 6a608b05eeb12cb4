/*
 * Writes scraper code to a .js file named after the scraper id inside dir.
 */
package com.sysalin.tv.data.local

import java.io.File
import java.io.IOException

internal fun saveScraperCode(dir: File, scraperId: String, code: String) {
    val base = dir.canonicalFile
    val target = File(dir, "$scraperId.js").canonicalFile
    // Canonical paths resolve '..' segments, so an id such as '../x' fails this check and throws.
    if (target == base || !target.toPath().startsWith(base.toPath())) {
        throw IOException("Scraper file for '$scraperId' resolves outside ${base.path}")
    }
    target.writeText(code)
}
