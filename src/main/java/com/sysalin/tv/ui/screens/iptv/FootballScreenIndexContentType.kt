/*
 * Adapts a per-item content type function into one that takes a list index.
 */
package com.sysalin.tv.ui.screens.iptv

internal class FootballScreenIndexContentType(
	private val contentType: (Any?) -> Any?, private val items: List<Any?>
) : (Int) -> Any?
{
	override fun invoke(index: Int) = contentType(items[index])

}
