/*
 * Clears the search query to an empty string and then selects the captured category's id, both
 * through state setters; invoke just calls clear.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState

import com.sysalin.tv.core.iptv.IptvCategory

internal class ClearCategoryFilterAction(
    private val cat: IptvCategory,
    private val queryState: MutableState<String>,
    private val selectedState: MutableState<String?>
) : Function0<Unit> {
    fun clear() {
        setQuery(queryState, "")
        setSelected(selectedState, cat.id)
    }

    override fun invoke() {
        clear()
    }
}
