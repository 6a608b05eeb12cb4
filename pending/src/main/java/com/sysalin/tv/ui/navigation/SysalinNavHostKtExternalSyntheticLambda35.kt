/*
 * Stores a Boolean and three values, and when invoked with no arguments passes them to one of six
 * functions on the navigation host and several screens, chosen by classId. The first constructor
 * fixes classId to 0 for the Bundle, AnimatedContentScope and NavHostController form. The second
 * takes classId from the caller along with untyped values. Each branch casts first, second and
 * third to its own types, so the values must be supplied in the order that branch expects.
 */
package com.sysalin.tv.ui.navigation

import android.os.Bundle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController

import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.RandomEpisodePicker
import com.sysalin.tv.ui.screens.detail.CastSectionKt
import com.sysalin.tv.ui.screens.detail.EpisodeShuffleDialogKt
import com.sysalin.tv.ui.screens.home.ModernHomeContentKt
import com.sysalin.tv.ui.screens.player.PostPlayRecommendation
import com.sysalin.tv.ui.screens.player.PostPlayRecommendationOverlayKt
import com.sysalin.tv.ui.screens.settings.PlaybackBufferNetworkSettingsKt

class SysalinNavHostKtExternalSyntheticLambda35 : Function0<Any?> {
    @JvmField val classId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val flag: Boolean

    /**
     * Unlike the other branches, case 0 passes the flag last, to bundleScreen.
     */
    constructor(bundle: Bundle?, animatedContentScope: AnimatedContentScope?, navHostController: NavHostController?, flag: Boolean) {
        this.classId = 0
        this.first = bundle
        this.second = animatedContentScope
        this.third = navHostController
        this.flag = flag
    }

    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Any classId above 4 reaches playbackBufferItem, which expects a Function1, a PlayerSettings
     * and a MutableState.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> SysalinNavHostKt.bundleScreen(first as Bundle, second as AnimatedContentScope, third as NavHostController, flag)
            // Cases 1 to 5 put the flag first and cast the three stored values in order; a null
            // stored value fails its cast, since every target type here is non-nullable.
            1 -> CastSectionKt.castSectionItem(flag, first as FocusRequester, second as MutableState<*>, third as MutableState<*>)
            2 -> EpisodeShuffleDialogKt.episodeShuffleItem(flag, first as RandomEpisodePicker, second as MutableState<*>, third as MutableState<*>)
            3 -> ModernHomeContentKt.modernHomeItem(flag, first as State<*>, second as State<*>, third as MutableState<*>)
            4 -> PostPlayRecommendationOverlayKt.postPlayOverlayItem(flag, first as Function1<*, *>, second as PostPlayRecommendation, third as Function1<*, *>)
            else -> PlaybackBufferNetworkSettingsKt.playbackBufferItem(flag, first as Function1<*, *>, second as PlayerSettings, third as MutableState<*>)
        }
    }
}
