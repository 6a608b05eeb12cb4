package com.sysalin.tv.updater

import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.util.Properties
import java.util.zip.ZipFile

/**
 * Extracts the dex metadata (.dm) file bundled under `assets/updater_dm/` of an
 * update APK. `index.properties` maps SDK levels to file names; the key
 * `2147483647` names the file used for SDK levels above every listed level.
 */
object UpdateDexMetadata {

    private const val ASSET_DIR = "assets/updater_dm/"
    private const val INDEX_FILE = "index.properties"

    /**
     * Extract the matching .dm file into [destination]. Returns null (callers then
     * install without dex metadata) when the APK has none, [sdkInt] is below
     * Android P, the index has no row for [sdkInt], or extraction fails.
     */
    fun extract(apkFile: File, sdkInt: Int, destination: File): File? {
        // Dex metadata files are only accepted by installers from Android P, so older levels skip
        // the zip entirely.
        if (sdkInt < Build.VERSION_CODES.P) return null
        return runCatching {
            ZipFile(apkFile).use { zip ->
                val indexEntry = zip.getEntry(ASSET_DIR + INDEX_FILE) ?: return null
                val index = Properties().apply {
                    zip.getInputStream(indexEntry).use { load(it) }
                }
                val name = selectFileName(index, sdkInt) ?: return null
                val entry = zip.getEntry(ASSET_DIR + name) ?: return null
                // Without the parent directory the output stream would throw, which runCatching
                // turns into null.
                destination.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(destination).use { output -> input.copyTo(output) }
                }
                destination
            }
        }.getOrNull()
    }

    /**
     * The file name for [sdkInt]: the row keyed by [sdkInt] itself when present,
     * otherwise the `2147483647` row when [sdkInt] is above every other numeric
     * row, else null.
     */
    fun selectFileName(index: Properties, sdkInt: Int): String? {
        // An exact row wins even when a higher numbered row also exists.
        index.getProperty(sdkInt.toString())?.let { return it }
        val rows = index.stringPropertyNames()
            .mapNotNull { it.toIntOrNull() }
            .filter { it != Int.MAX_VALUE }
        // An index with only the fallback row, or no numeric rows, yields null rather than the
        // fallback.
        val newest = rows.maxOrNull() ?: return null
        // Example: rows 28, 30 and 33 with sdkInt 34 give the 2147483647 row; sdkInt 31 has no row
        // and is not above 33, so null.
        return if (sdkInt > newest) index.getProperty(Int.MAX_VALUE.toString()) else null
    }
}
