/*
 * Turns plain taps into semantic click actions. The modifier watches each gesture after other
 * handlers have seen it. On a short, still, unconsumed single-pointer release, it passes the
 * position to clickSemanticNodeAt, which invokes OnClick on the smallest enabled clickable node
 * whose root bounds contain that point.
 */
package com.sysalin.tv.ui.screens.mobile

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

fun Modifier.tvTouchBridge(): Modifier = composed {
    val rootView = LocalView.current
    val touchSlop = LocalViewConfiguration.current.touchSlop
    pointerInput(rootView) {
        awaitEachGesture {
            // The Final pass with requireUnconsumed false lets children handle the touch first,
            // and whether they consumed it is checked only at release.
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Final)
            val start = down.position
            val startTime = down.uptimeMillis
            var moved = false
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Final)
                // If the first pointer no longer appears in an event, the gesture ends with no
                // click.
                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                if ((change.position - start).getDistance() > touchSlop) moved = true
                if (!change.pressed) {
                    // For example, a release 599 ms after the press counts as a tap, while one at
                    // 600 ms does not.
                    val tapLike = (change.uptimeMillis - startTime) < 600L
                    if (!moved && tapLike && !change.isConsumed && event.changes.size == 1) {
                        clickSemanticNodeAt(rootView, change.position)
                    }
                    break
                }
            }
        }
    }
}

fun clickSemanticNodeAt(view: View, rootPosition: Offset): Boolean {
    // Failing to reach the semantics owner, read nodes or run the action gives false, and true
    // comes only when the action returns true.
    val root = view as? RootForTest ?: return false
    val owner = root.semanticsOwner ?: return false
    val clickable = runCatching {
        owner.getAllSemanticsNodes(mergingEnabled = true)
    }.getOrNull()?.filter { node ->
        node.hasClick() && node.boundsInRoot.contains(rootPosition)
    } ?: return false
    // The innermost (smallest) clickable node under the touch point wins.
    val node = clickable.minByOrNull { node ->
        val b = node.boundsInRoot
        (b.right - b.left) * (b.bottom - b.top)
    } ?: return false
    return runCatching {
        node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
    }.getOrDefault(false)
}

/**
 * A node counts only if it has an OnClick action and is not marked Disabled.
 */
private fun SemanticsNode.hasClick(): Boolean =
    config.getOrNull(SemanticsActions.OnClick) != null &&
        !config.contains(SemanticsProperties.Disabled)
