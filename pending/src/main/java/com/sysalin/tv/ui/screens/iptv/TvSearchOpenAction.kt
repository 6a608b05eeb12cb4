/*
 * A click action bound to one item: invoking it clears the editing flag through setEditing, hides
 * the soft keyboard when one exists, then gives the item to onOpen.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.sysalin.tv.core.iptv.IptvItem

private class TvSearchOpenAction(
    private val keyboard: SoftwareKeyboardController?,
    private val onOpen: (IptvItem) -> Unit,
    private val item: IptvItem,
    private val editing: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setEditing(editing, false)
        keyboard?.hide()
        onOpen(item)
    }
}
