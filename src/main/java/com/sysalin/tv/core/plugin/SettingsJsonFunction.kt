/*
 * Script binding that returns the settings JSON string fixed at construction, unchanged and
 * whatever the arguments.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding

class SettingsJsonFunction(
    private val js: QuickJs,
    private val settingsJson: String
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any = settingsJson
}
