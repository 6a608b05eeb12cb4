/*
 * Click handler for one category row, holding the shared screen states it updates when called with
 * no arguments.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvCategory

// Selecting a category closes the panel and moves focus to the playing channel.
class CategorySelectLambda(
    private val category: IptvCategory,
    private val selected: MutableState<String>,
    private val showCategories: MutableState<Boolean>,
    private val playing: MutableState<TvPlaying?>,
    private val focusChannelId: MutableState<String?>,
    private val focusRequests: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        setSelectedCategory(selected, category.id)
        setShowCategories(showCategories, false)
        // If nothing is playing, the focus target becomes null, but the counter below still
        // increments.
        focusChannelId.value = playing.value?.id
        focusRequests.value++
    }
}
