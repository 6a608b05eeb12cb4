/*
 * Wraps isSelectKey as an (Int) -> Boolean object, shared through the single INSTANCE.
 */
package com.sysalin.tv.ui.components

/** Function reference to [isSelectKey]. */
internal class IsSelectKeyReference : (Int) -> Boolean {

    override fun invoke(keyCode: Int): Boolean {
        return isSelectKey(keyCode)
    }

    companion object {
        @JvmField
        val INSTANCE = IsSelectKeyReference()
    }
}
