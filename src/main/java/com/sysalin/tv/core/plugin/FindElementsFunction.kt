/*
 * Runs a CSS selector inside one cached element, caches each match under a new id and returns the
 * ids as a JSON array string. Each new id begins with the document id and a colon, so evicting
 * that document in ParseDocumentFunction also drops these matches.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding
import java.util.concurrent.ConcurrentHashMap
import org.jsoup.nodes.Element

class FindElementsFunction(
    private val js: QuickJs,
    private val elementCache: ConcurrentHashMap<String, Element>,
    private val runtime: PluginRuntime
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any {
        val docId = args.getOrNull(0)?.toString() ?: ""
        val elemId = args.getOrNull(1)?.toString() ?: ""
        val selector = args.getOrNull(2)?.toString() ?: ""
        // An unknown parent id returns an empty array without selecting anything.
        val parent = elementCache[elemId] ?: return "[]"
        return try {
            // Contains-style selectors are rewritten with the runtime's pattern; any selector
            // error is caught below and yields "[]".
            val cssSelector = runtime.containsRegex.replace(selector, ":contains($1)")
            val elements = parent.select(cssSelector)
            val ids = elements.mapIndexed { i, el ->
                val elemIdNew = "$docId:find:$i:${el.hashCode()}"
                elementCache[elemIdNew] = el
                elemIdNew
            }
            "[${ids.joinToString(",") { "\"$it\"" }}]"
        } catch (e: Exception) { "[]" }
    }
}
