/*
 * Exposes the runtime's URL parsing to script, passing the first argument as text, or an empty
 * string when it is absent.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding

class ParseUrlFunction(
    private val js: QuickJs,
    private val runtime: PluginRuntime
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any {
        val urlStr = args.getOrNull(0)?.toString() ?: ""
        return runtime.parseUrl(urlStr)
    }
}
