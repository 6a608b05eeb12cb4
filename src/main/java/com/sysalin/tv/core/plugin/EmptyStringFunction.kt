/*
 * Script binding that ignores its arguments and always returns an empty string.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding

class EmptyStringFunction(private val js: QuickJs) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any = ""
}
