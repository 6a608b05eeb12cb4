/*
 * Looks up the item at an index and returns its content type.
 */
package com.sysalin.tv.ui.screens.settings

class ProviderItemContentType(private val contentType: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
