/*
 * Script binding that returns the scraper id fixed at construction and ignores its arguments.
 */
package com.sysalin.tv.core.plugin

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.FunctionBinding

class ScraperIdFunction(
    private val js: QuickJs,
    private val scraperId: String
) : FunctionBinding<Any?> {
    override fun invoke(args: Array<Any?>): Any = scraperId
}
