/*
 * Runs a CSS selector over a whole cached document, caches each match under an id of the form
 * docId:index:hash and returns those ids as a JSON array string. The text, html and find bindings
 * look elements up by these ids, and the docId prefix lets document eviction remove them.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding
import java.util.concurrent.ConcurrentHashMap
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class SelectElementsFunction(
    private val js: QuickJs,
    private val documentCache: ConcurrentHashMap<String, Document>,
    private val runtime: PluginRuntime,
    private val elementCache: ConcurrentHashMap<String, Element>
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any {
        val docId = args.getOrNull(0)?.toString() ?: ""
        val selector = args.getOrNull(1)?.toString() ?: ""
        // An unknown document id returns "[]" straight away.
        val doc = documentCache[docId] ?: return "[]"
        return try {
            // Rewrite contains-style selectors into jsoup's :contains() form
            val cssSelector = runtime.containsRegex.replace(selector, ":contains($1)")
            // An empty selector yields no matches instead of being passed to select.
            val elements = if (cssSelector.isEmpty()) Elements() else doc.select(cssSelector)
            val ids = elements.mapIndexed { i, el ->
                val elemId = "$docId:$i:${el.hashCode()}"
                elementCache[elemId] = el
                elemId
            }
            "[${ids.joinToString(",") { "\"$it\"" }}]"
        } catch (e: Exception) { "[]" }
    }
}
