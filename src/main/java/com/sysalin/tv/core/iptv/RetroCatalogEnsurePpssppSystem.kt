package com.sysalin.tv.core.iptv

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unpacks the bundled `ppsspp_system.zip` asset into [systemDir]. A `.asset`
 * marker in the PPSSPP dir records the asset's size, so an unchanged asset is
 * not unpacked again.
 */
internal suspend fun installPpssppSystem(systemDir: File, context: Context) = withContext(Dispatchers.IO) {
    val ppsspp = File(systemDir, "PPSSPP")
    val marker = File(ppsspp, ".asset")
    val asset = RetroCoreStore.ensureFile(context, "ppsspp_system.zip")
    val assetSize = asset.length()
    // Only the asset's size is compared, so a changed asset with the same byte length is not
    // unpacked again.
    if (marker.isFile && marker.readText().trim() == assetSize.toString()) return@withContext

    // The old PPSSPP tree is removed first, so files missing from the new asset do not linger.
    ppsspp.deleteRecursively()
    ZipInputStream(asset.inputStream().buffered()).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val out = File(systemDir, entry.name).canonicalFile
            // Zip-slip guard: entries must stay inside the system dir
            if (!out.path.startsWith(systemDir.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                out.mkdirs()
                continue
            }
            out.parentFile?.mkdirs()
            out.outputStream().buffered().use { zip.copyTo(it) }
        }
    }
    ppsspp.mkdirs()
    // The marker is written only after every entry has been unpacked; if unpacking fails, the next
    // call tries again.
    marker.writeText(assetSize.toString())
}
