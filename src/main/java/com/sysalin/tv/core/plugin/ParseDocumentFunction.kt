/*
 * Parses script-supplied HTML with jsoup, stores it under a fresh random id and returns that id
 * for later select calls. loadedDocIds keeps insertion order, so the cache holds only the most
 * recent documents. Evicting a document also purges every cached element whose key starts with its
 * id and a colon, which matches the keys built by the select and find bindings.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class ParseDocumentFunction(
    private val js: QuickJs,
    private val documentCache: ConcurrentHashMap<String, Document>,
    private val loadedDocIds: MutableList<String>,
    private val elementCache: ConcurrentHashMap<String, Element>
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any {
        val html = args.getOrNull(0)?.toString() ?: ""
        val docId = UUID.randomUUID().toString()
        val doc = Jsoup.parse(html)
        documentCache[docId] = doc
        loadedDocIds.add(docId)
        // Keep at most 8 documents; evict the oldest one and its cached elements
        if (loadedDocIds.size > 8) {
            // If removeAt throws, removeId stays null and eviction is skipped for this call.
            val removeId = try { loadedDocIds.removeAt(0) } catch (e: Exception) { null }
            if (removeId != null) {
                documentCache.remove(removeId)
                val prefix = "$removeId:"
                val keysToRemove = elementCache.keys.filter { it.startsWith(prefix) }
                keysToRemove.forEach { elementCache.remove(it) }
            }
        }
        return docId
    }
}
