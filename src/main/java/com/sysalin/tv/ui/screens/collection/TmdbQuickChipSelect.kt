/*
 * Acts as a chip click handler: invoking it calls select, which passes the stored value to
 * onSelect.
 */
package com.sysalin.tv.ui.screens.collection

internal class TmdbQuickChipSelect(
    private val onSelect: (String) -> Unit,
    private val value: String,
) : () -> Unit {

    override fun invoke() {
        select()
    }

    fun select() {
        onSelect(value)
    }

}
