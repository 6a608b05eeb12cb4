/*
 * Supplies a bring-into-view behavior that scrolls a focused child until its center lands on a
 * fixed fraction of the viewport, animated by a spring.
 */
package com.sysalin.tv.ui.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import com.sysalin.tv.ui.theme.SysalinFocus
import com.sysalin.tv.ui.theme.SysalinMotion

object SysalinScrollDefaults {
    @OptIn(ExperimentalFoundationApi::class)
    val smoothScrollSpec: BringIntoViewSpec = object : BringIntoViewSpec {
        // The stiffness is the fast duration token converted to Float.
        override val scrollAnimationSpec: AnimationSpec<Float> = spring(
            dampingRatio = 0.95f,
            stiffness = SysalinMotion.tokens.durations.fast.toFloat()
        )

        override fun calculateScrollDistance(
            offset: Float,
            size: Float,
            containerSize: Float
        ): Float {
            // With a zero or negative container or child size, nothing scrolls.
            if (containerSize <= 0f || size <= 0f) return 0f

            // For example, with containerSize 1000, a target fraction of 0.4, offset 400 and size
            // 200: the center is 500, the target is 400, and the result is a forward scroll of
            // 100.
            val childCenter = offset + size / 2f
            val target = containerSize * SysalinFocus.tokens.scrollViewportTarget
            val delta = childCenter - target

            val fullyVisible = offset >= 0f && (offset + size) <= containerSize
            // A fully visible child needing under 12 units of forward scroll stays put. Negative
            // deltas of any size still scroll.
            if (fullyVisible && delta > 0f && delta < 12f) return 0f

            return delta
        }
    }
}
