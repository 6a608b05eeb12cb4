package com.sysalin.tv.core.plugin.cloudstream

import android.content.Context
import android.util.Log
import com.lagradost.cloudstream3.plugins.Plugin
import dalvik.system.DexClassLoader
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Downloads external extensions (.cs3: a DEX with a manifest.json naming its plugin class) into
 * the app's files and loads them, registering their providers in the [registry].
 */
class ExternalExtensionLoader(
    private val context: Context,
    private val registry: ExternalExtractorRegistry,
) {
    private val httpClient = OkHttpClient()
    private val dir: File get() = File(context.filesDir, "extensions")

    private fun fileFor(scraperId: String) = File(dir, scraperId.replace(Regex("[^a-zA-Z0-9._-]"), "_") + ".cs3")

    /** Downloads the extension for [scraperId]; null when the download fails. */
    suspend fun downloadExtension(scraperId: String, url: String): File? = withContext(Dispatchers.IO) {
        runCatching {
            dir.mkdirs()
            val target = fileFor(scraperId)
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                // Written aside first, so a download that breaks off leaves the installed file whole.
                val part = File(dir, target.name + ".part")
                part.outputStream().use { response.body.byteStream().copyTo(it) }
                // A loaded extension's file was made read-only: the new version replaces it.
                target.delete()
                if (!part.renameTo(target)) throw IOException("Could not replace ${target.name}")
            }
            target
        }.onFailure { Log.e(TAG, "Download of $scraperId failed: ${it.message}") }.getOrNull()
    }

    /** Loads every listed extension not loaded yet; one that fails to load is logged and skipped. */
    fun ensureExtractorsLoaded(scraperIds: List<String>) {
        scraperIds.filterNot(registry::isLoaded).forEach { id ->
            runCatching { registry.register(id, load(id)) }
                .onFailure { Log.e(TAG, "Extension $id did not load: ${it.message}") }
        }
    }

    private fun load(scraperId: String): List<com.lagradost.cloudstream3.MainAPI> {
        val file = fileFor(scraperId)
        if (!file.exists()) throw IOException("Extension $scraperId is not downloaded")
        val className = ZipFile(file).use { zip ->
            val entry = zip.getEntry("manifest.json") ?: throw IOException("No manifest.json in $scraperId")
            JSONObject(zip.getInputStream(entry).bufferedReader().readText()).getString("pluginClassName")
        }
        file.setReadOnly()
        val loader = DexClassLoader(file.absolutePath, context.codeCacheDir.absolutePath, null, context.classLoader)
        val plugin = loader.loadClass(className).getDeclaredConstructor().newInstance() as Plugin
        plugin.load(context)
        return plugin.registeredMainApis.toList()
    }

    private companion object {
        const val TAG = "ExtExtensionLoader"
    }
}
