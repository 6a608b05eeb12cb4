/*
 * Binds one item to a callback, giving a no-argument handler that passes that item.
 */
package com.sysalin.tv.ui.screens.settings

internal class ItemClick<T>(
    private val onClick: (T) -> Unit,
    private val item: T,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
