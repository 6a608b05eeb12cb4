/*
 * Key function that maps every item to null, whatever the item is.
 */
package com.sysalin.tv.ui.screens.iptv

internal object FootballScreenNullKey : (Any?) -> Any?
{
	override fun invoke(item: Any?) = null
}
