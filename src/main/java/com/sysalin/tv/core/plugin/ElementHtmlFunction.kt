/*
 * Returns the HTML of a cached jsoup document or element, chosen by ids passed from script.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding
import java.util.concurrent.ConcurrentHashMap
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class ElementHtmlFunction(
    private val js: QuickJs,
    private val documentCache: ConcurrentHashMap<String, Document>,
    private val elementCache: ConcurrentHashMap<String, Element>
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        val docId = args.getOrNull(0)?.toString() ?: ""
        val elemId = args.getOrNull(1)?.toString() ?: ""
        
        // An empty element id selects the whole document; otherwise the document id is ignored and
        // only the element cache is consulted.
        return if (elemId.isEmpty()) {
            documentCache[docId]?.html()
        } else {
            // Unknown ids or missing arguments yield an empty string, never null.
            elementCache[elemId]?.html()
        } ?: ""
    }
}
