/*
 * A shared key function that returns null for any item.
 */
package com.sysalin.tv.ui.screens.mobile

object MobileLiveScreenDefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
