package com.sysalin.tv.ui.screens.player

internal class SpeedItemContentType(
    private val items: List<Float>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // All items share the same (null) content type.
        items[index]
        return null
    }
}
