/*
 * Turns a per-item key function into one taking a list index.
 */
package com.sysalin.tv.ui.screens.iptv

internal class FootballScreenIndexKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any?
{
	override fun invoke(index: Int) = key(items[index])
}
