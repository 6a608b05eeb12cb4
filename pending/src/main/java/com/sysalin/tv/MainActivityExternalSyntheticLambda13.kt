/*
 * A one-argument callable that carries one Float and a selector. On invoke it passes the float,
 * together with the argument cast to whatever scope type the branch needs, to one of fourteen
 * static functions. Case 1 instead builds an IntOffset directly. Most branches expect a
 * GraphicsLayerScope; case 2 expects a Density and case 4 a HazeEffectScope. Any classId outside 0
 * to 13 goes to the last branch.
 */
package com.sysalin.tv

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import com.sysalin.tv.ui.components.ContentCardKt
import com.sysalin.tv.ui.screens.home.ClassicFocusGradientBackdropKt
import com.sysalin.tv.ui.screens.iptv.PcGamesScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.settings.SupporterMembershipPanelKt

import dev.chrisbanes.haze.HazeEffectScope

import kotlin.math.roundToInt

// Runs the lambda body selected by classId with the captured float.
class MainActivityExternalSyntheticLambda13(
    val d2: Float,
    val classId: Int
) : Function1<Any?, Any?> {

    /**
     * A wrong argument type for the chosen branch throws ClassCastException, while case 1 ignores
     * the argument completely. In case 1, d2 = 2.5f gives IntOffset(3, 0) and d2 = -2.5f gives
     * IntOffset(-2, 0), because roundToInt rounds ties upward. A NaN d2 throws instead.
     */
    override fun invoke(obj: Any?): Any? = when (classId) {
        0 -> MainActivity.`$r8$lambda$DpOPU6mVT0qAh3E5sfzU2rlSRdw`(d2, obj as GraphicsLayerScope)
        // Horizontal offset of the rounded value, vertical offset zero.
        1 -> IntOffset(d2.roundToInt(), 0)
        // The captured float always goes first, followed by the cast argument.
        2 -> MainActivityKt.`$r8$lambda$9Vvrmzyiv4smIEfp7HIb7_mriTs`(d2, obj as Density)
        3 -> ModernSidebarBlurPanelKt.`$r8$lambda$JwmJLMvgjhufRizPUTmuXYVaGdY`(d2, obj as GraphicsLayerScope)
        4 -> ModernSidebarBlurPanelKt.`$r8$lambda$QdCb6zobhb8XKVoQSksf2UFJ9VU`(d2, obj as HazeEffectScope)
        5 -> ModernSidebarBlurPanelKt.`$r8$lambda$Glddr7BCc4HJlAvtOlbLiYRJIek`(d2, obj as GraphicsLayerScope)
        6 -> ModernSidebarBlurPanelKt.`$r8$lambda$oxDrsnZlfLJu58QQjznphBkkBPY`(d2, obj as GraphicsLayerScope)
        7 -> ModernSidebarBlurPanelKt.`$r8$lambda$TiFbCzgo5_LLa1xOB0OG9MGWZx4`(d2, obj as GraphicsLayerScope)
        8 -> ContentCardKt.`$r8$lambda$n9rTThinxLytAxmANdU8zMiCW_4`(d2, obj as GraphicsLayerScope)
        9 -> ClassicFocusGradientBackdropKt.`$r8$lambda$jXqs6ZVaL3x5A0aaVrJ_fvfjffc`(d2,
            obj as GraphicsLayerScope)
        10 -> ClassicFocusGradientBackdropKt.`$r8$lambda$ND4EE4kKbDQrFzFN5E5uuYg53gg`(d2,
            obj as GraphicsLayerScope)
        11 -> PcGamesScreenKt.`$r8$lambda$bo0Hm0bUBN74_7oaZHfLTOWiqQE`(d2, obj as GraphicsLayerScope)
        12 -> ProfileSelectionScreenKt.`$r8$lambda$gHTKICfSmHYkXDrjwQ0CblojS0U`(d2, obj as GraphicsLayerScope)
        13 -> SupporterMembershipPanelKt.`$r8$lambda$pJ9bchIc9fP0KuXe9xw8ImqEteQ`(d2, obj as GraphicsLayerScope)
        else -> SupporterMembershipPanelKt.`$r8$lambda$s37RzV82xtEGm4OHSYDODvh5UwU`(d2, obj as GraphicsLayerScope)
    }
}
