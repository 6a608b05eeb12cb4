/*
 * Three-argument lazy-list item body that carries a list and a callback. The constructor that is
 * used fixes the branch, and the two constructors differ only in parameter order.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class SpotifyScreenLambda28 : (Any?, Any?, Any?) -> Any? {
    val classId: Int
    val list: List<*>
    val callback: Function1<*, *>

    constructor(list: List<*>, callback: Function1<*, *>) {
        this.classId = 1
        this.list = list
        this.callback = callback
    }

    /**
     * Callback-first order gives classId 0 and lazyItemContent, while the list-first constructor
     * above gives 1 and lazyRowItemContent. Swapping the arguments at a call site therefore
     * switches the branch.
     */
    constructor(callback: Function1<*, *>, list: List<*>) {
        this.classId = 0
        this.callback = callback
        this.list = list
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val scope = first as LazyItemScope
        val composer = second as Composer
        val changed = third as Int
        return when (classId) {
            0 -> lazyItemContent(list, callback, scope, composer, changed)
            else -> lazyRowItemContent(list, callback, scope, composer, changed)
        }
    }
}
