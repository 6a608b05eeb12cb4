package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.core.iptv.IptvItem

/** Hides the software keyboard, then opens the item. */
fun openIptvItemAndHideKeyboard(
    keyboard: SoftwareKeyboardController?,
    onOpenItem: (IptvItem) -> Unit,
    item: IptvItem,
): () -> Unit = {
    keyboard?.hide()
    onOpenItem(item)
}
