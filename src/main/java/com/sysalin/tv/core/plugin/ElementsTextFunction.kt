/*
 * Joins the text of several cached elements, named by a comma-separated id list, into one
 * space-separated string.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding
import java.util.concurrent.ConcurrentHashMap
import org.jsoup.nodes.Element

class ElementsTextFunction(
    private val js: QuickJs,
    private val elementCache: ConcurrentHashMap<String, Element>
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any {
        // Only the second argument is read; e.g. "a,,b" gives ids a and b, and ids not in the
        // cache are skipped.
        val elemIdsCsv = args.getOrNull(1)?.toString() ?: ""
        val elemIds = elemIdsCsv.split(",").filter { it.isNotEmpty() }
        return elemIds.mapNotNull { elementCache[it]?.text() }.joinToString(" ")
    }
}
