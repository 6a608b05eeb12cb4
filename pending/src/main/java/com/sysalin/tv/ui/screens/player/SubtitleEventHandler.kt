/*
 * Forwards one untyped argument, cast to PlayerEvent, to a delay key handler along with the
 * captured enabled flag and onEvent callback.
 */
package com.sysalin.tv.ui.screens.player

/** Shared player event lambda; [variant] selects which handler receives the event. */
class SubtitleEventHandler(
    onEvent: (PlayerEvent) -> Unit,
    variant: Int,
    enabled: Boolean
) : (Any?) -> Any? {
    @JvmField val variant: Int = variant
    @JvmField val enabled: Boolean = enabled
    @JvmField val onEvent: (PlayerEvent) -> Unit = onEvent

    override fun invoke(p1: Any?): Any? {
        // Only 0 selects the side panel handler; every other value goes to the overlay handler.
        return when (variant) {
            0 -> SubtitleStyleSidePanelKt.onDelayFieldKeyEvent(enabled, onEvent, p1 as PlayerEvent)
            else -> SubtitleSelectionOverlayKt.onDelayStepCellKeyEvent(enabled, onEvent, p1 as PlayerEvent)
        }
    }
}
