/*
 * Records a result string sent from script into a shared reference cell, where whoever holds the
 * same reference can read it.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding
import kotlin.jvm.internal.Ref

class CaptureResultJsonFunction(
    private val js: QuickJs,
    private val resultJson: Ref.ObjectRef<String?>
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        // A missing or null first argument stores "[]", an empty JSON array.
        resultJson.element = args.getOrNull(0)?.toString() ?: "[]"
        return null
    }
}
