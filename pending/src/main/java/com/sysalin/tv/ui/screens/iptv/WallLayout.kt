package com.sysalin.tv.ui.screens.iptv

/** Column count and poster height used to lay out the channel wall. */
class WallLayout(
    val columns: Int,
    val posterHeightDp: Float,
)
