package com.sysalin.tv.ui.screens.home

/** Index of the card the modern hero shows within the active row, outside of composition. */
internal interface FocusHolder {
    var activeItemIndex: Int
}
