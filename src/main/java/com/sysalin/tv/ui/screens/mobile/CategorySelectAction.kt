/*
 * Builds a no-argument callback that writes the category's id into the shared selected state when
 * invoked.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvCategory

internal class CategorySelectAction(
    private val category: IptvCategory,
    private val selected: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selected.value = category.id
    }
}
