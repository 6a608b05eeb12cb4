package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.core.iptv.IptvItem

/** Opens a phone search result, hiding the keyboard first so it does not cover the opened item. */
internal class PhoneSearchOpenAction(
    private val keyboard: SoftwareKeyboardController?,
    private val onOpen: (IptvItem) -> Unit,
    private val item: IptvItem,
) : () -> Unit {
    override fun invoke() = openIptvItemAndHideKeyboard(keyboard, onOpen, item)()
}
