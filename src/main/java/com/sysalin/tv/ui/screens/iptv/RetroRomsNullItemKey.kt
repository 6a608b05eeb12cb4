/*
 * A key function that returns null for any item it is given.
 */
package com.sysalin.tv.ui.screens.iptv

internal object RetroRomsNullItemKey : (Any?) -> Void? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
